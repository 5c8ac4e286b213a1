/*
 * Builds one container record in place. a_3 and b_4 add an empty entry to arrays b and a_3 of the
 * container and return it wrapped for later filling. The four list callbacks, created once and all
 * bound to this instance, each replace a whole array of the same container with translated maps.
 * translateMap turns a property map into an entry with one property per key, converting each value
 * with DebugValueBuilder.
 */
package com.google.tagmanager;

import java.util.Map;
import java.util.Set;

/**
 * Fills a com.google.analytics.containertag.a.f with translated property maps.
 */
class ContainerTagTranslator implements au {
  com.google.analytics.containertag.a.f container;
  as ruleCallback;
  as macroCallback;
  as predicateCallback;
  as tagCallback;

  /**
   * Each callback keeps this translator and a kind code, so a later callback call writes into this
   * same container.
   */
  public ContainerTagTranslator(com.google.analytics.containertag.a.f container) {
    this.container = container;
    ruleCallback = new TranslationListCallback(this, TranslationListCallback.RULE);
    macroCallback = new TranslationListCallback(this, TranslationListCallback.MACRO);
    predicateCallback = new TranslationListCallback(this, TranslationListCallback.PREDICATE);
    tagCallback = new TranslationListCallback(this, TranslationListCallback.TAG);
  }

  @Override
  public ar a_3() {
    // Append a new, empty entry to the container and hand it back wrapped.
    com.google.analytics.containertag.a.d nullRule = new com.google.analytics.containertag.a.d();
    container.b = b_2.a(container.b, nullRule);
    return new u(nullRule);
  }

  @Override
  public ar b_4() {
    // Append a new, empty entry to the container and hand it back wrapped.
    com.google.analytics.containertag.a.d nullMacro = new com.google.analytics.containertag.a.d();
    container.a_3 = b_2.a(container.a_3, nullMacro);
    return new u(nullMacro);
  }

  @Override
  public as a() {
    return ruleCallback;
  }

  @Override
  public as b() {
    return macroCallback;
  }

  @Override
  public as c() {
    return predicateCallback;
  }

  @Override
  public as d() {
    return tagCallback;
  }

  @Override
  public void a(com.google.analytics.a.a.a.b_2 debugValue) {
    // Overwrites any earlier debug value on the container with the converted one.
    container.a_4 = DebugValueBuilder.a(debugValue);
  }

  /**
   * Translates a property map into a com.google.analytics.containertag.a.d.
   */
  public static com.google.analytics.containertag.a.d translateMap(av map) {
    com.google.analytics.containertag.a.d result =
        new com.google.analytics.containertag.a.d();
    // An empty map gives a result with no properties added.
    Set<Map.Entry<String, com.google.analytics.a.a.a.b_2>> entries = map.a().entrySet();
    for (Map.Entry<String, com.google.analytics.a.a.a.b_2> entry : entries) {
      com.google.analytics.containertag.a.e property =
          new com.google.analytics.containertag.a.e();
      // The map key becomes the property name and its value is converted, producing one property
      // per entry in the map's iteration order.
      property.a_3 = entry.getKey();
      property.a_4 = DebugValueBuilder.a(entry.getValue());
      result.a_3 = b_2.a(result.a_3, property);
    }
    return result;
  }
}
