/*
 * Each instance is bound to one owner translator and one kind code. Its a() translates every map
 * in the list, names each result from the parallel names list, and replaces the owner container's
 * array for that kind with the new array.
 */
package com.google.tagmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * Translates a List of property maps and stores the result in the
 * container array selected by its kind.
 */
class TranslationListCallback implements as {
  // The types of callback
  public static final int RULE = 1;
  public static final int MACRO = 2;
  public static final int PREDICATE = 3;
  public static final int TAG = 4;

  private final int kind;
  final ContainerTagTranslator owner;

  TranslationListCallback(ContainerTagTranslator owner, int kind) {
    this.owner = owner;
    this.kind = kind;
  }

  @Override
  public void a(List translatedObjects, List names) {
    List<com.google.analytics.containertag.a.d> resultList =
        new ArrayList<com.google.analytics.containertag.a.d>(translatedObjects.size());
    for (int i = 0; i < translatedObjects.size(); i++) {
      resultList.add(ContainerTagTranslator.translateMap((av) translatedObjects.get(i)));
      // Names are matched by index: with three maps and one name, the first gets that name and the
      // other two get "Unknown", while extra names are ignored.
      if (i < names.size()) {
        resultList.get(i).a_5 = (String) names.get(i);
      } else {
        resultList.get(i).a_5 = "Unknown";
      }
    }
    com.google.analytics.containertag.a.d[] output =
        resultList.toArray(new com.google.analytics.containertag.a.d[0]);
    // The whole array is replaced rather than appended to, so a second call for the same kind
    // discards the first result.
    switch(kind) {
      case RULE: owner.container.e = output; break;
      case MACRO: owner.container.f = output; break;
      case PREDICATE: owner.container.c = output; break;
      case TAG: owner.container.d_2 = output; break;
      // A kind outside 1 to 4 is only logged and leaves the container unchanged.
      default:
        ag.a("unknown type in translateAndAddAll: " + kind);
    }
  }
}
