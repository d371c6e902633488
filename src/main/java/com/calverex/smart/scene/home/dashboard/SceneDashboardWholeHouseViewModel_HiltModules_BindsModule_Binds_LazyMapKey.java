/*
 * Holds the fully qualified name of SceneDashboardWholeHouseViewModel as a string key for the lazy
 * class key on BindsModule.binds. It also holds a field of that class type so the type is kept
 * alongside the name.
 */
package com.calverex.smart.scene.home.dashboard;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class SceneDashboardWholeHouseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static SceneDashboardWholeHouseViewModel com_calverex_smart_scene_home_dashboard_SceneDashboardWholeHouseViewModel;

  /**
   * This string must name the same class as the KeyModule key so both map entries line up.
   */
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.dashboard.SceneDashboardWholeHouseViewModel";
}
