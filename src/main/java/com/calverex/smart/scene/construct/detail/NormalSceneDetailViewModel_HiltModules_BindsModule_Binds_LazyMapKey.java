/*
 * Holds the fully qualified name of NormalSceneDetailViewModel as the lazy map key for the
 * BindsModule binding. The typed field keeps that class from being removed or renamed by
 * shrinking.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class NormalSceneDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.construct.detail.NormalSceneDetailViewModel";

  @KeepFieldType
  static NormalSceneDetailViewModel keepFieldType;
}
