/*
 * Dagger-generated holder that pairs MoreRecommendDiscoverViewModel's fully qualified name, used
 * as a lazy class map key, with a static field of that type so code shrinking keeps the class.
 */
package com.calverex.smart.scene.recommend.optimize;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MoreRecommendDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @KeepFieldType
  static MoreRecommendDiscoverViewModel keepFieldType;

  public static String lazyClassKeyName = "com.calverex.smart.scene.recommend.optimize.MoreRecommendDiscoverViewModel";
}
