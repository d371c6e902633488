/*
 * Holds the class name used as the lazy map key for the key-set entry, plus a field of the view
 * model type kept for shrinking.
 */
package com.calverex.smart.scene.home.tab;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SceneHomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.tab.SceneHomeViewModel";

  @KeepFieldType
  static SceneHomeViewModel keepFieldType;
}
