/*
 * Holds the fully qualified name of NormalSceneDetailViewModel as the lazy map key for KeyModule's
 * key-set entry. The typed field keeps the class through shrinking.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class NormalSceneDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel";

  @KeepFieldType
  static NormalSceneDetailViewModel keepFieldType;
}
