/*
 * Gives BindsModule.binds its lazy class key as a class-name string; the keepFieldType field
 * references the view-model type so code shrinking keeps the class.
 */
package com.calverex.smart.scene.home.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class SceneDashboardDPCViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.dashboard.SceneDashboardDPCViewModel";

  @KeepFieldType
  static SceneDashboardDPCViewModel keepFieldType;
}
