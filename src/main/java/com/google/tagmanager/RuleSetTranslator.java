/*
 * Fills one rule-set record: a(Set) adds one translated entry per property map to array a_4, and
 * a() adds a fresh container record to a_3 and returns a ContainerTagTranslator writing into that
 * same record.
 */
package com.google.tagmanager;

import java.util.Set;

/**
 * Adds translated property maps and new containers to a
 * com.google.analytics.containertag.a.g.
 */
class RuleSetTranslator implements ax {
  private com.google.analytics.containertag.a.g container;

  public RuleSetTranslator(com.google.analytics.containertag.a.g container) {
    this.container = container;
  }

  @Override
  public void a(Set propertyMaps) {
    // Each element of the raw Set is cast to av, so any other element type throws
    // ClassCastException.
    for (av map : (Set<av>) propertyMaps) {
      container.a_4 =
          b_2.a(container.a_4, ContainerTagTranslator.translateMap(map));
    }
  }

  @Override
  public au a() {
    com.google.analytics.containertag.a.f containerProto =
        new com.google.analytics.containertag.a.f();
    container.a_3 = b_2.a(container.a_3, containerProto);
    return new ContainerTagTranslator(containerProto);
  }
}
