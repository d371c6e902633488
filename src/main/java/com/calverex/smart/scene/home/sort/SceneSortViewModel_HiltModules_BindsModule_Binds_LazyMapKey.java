/*
 * Stores SceneSortViewModel's class name as the lazy key for BindsModule's map entry; the
 * annotations let the shrinker keep the string matching the class if it is renamed.
 */
package com.calverex.smart.scene.home.sort;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SceneSortViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName;

  @KeepFieldType
  static SceneSortViewModel lazyClassKeyFieldType;

  static {
    lazyClassKeyName="com.calverex.smart.scene.home.sort.SceneSortViewModel";
  }
}
