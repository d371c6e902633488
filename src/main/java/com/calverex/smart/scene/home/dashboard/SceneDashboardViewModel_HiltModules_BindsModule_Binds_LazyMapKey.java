/*
 * Gives BindsModule.binds its lazy class key as a class-name string; keepFieldType references the
 * view-model type so code shrinking keeps the class.
 */
package com.calverex.smart.scene.home.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SceneDashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.dashboard.SceneDashboardViewModel";

  @KeepFieldType
  static SceneDashboardViewModel keepFieldType;
}
