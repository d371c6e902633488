/*
 * Records the view model's qualified class name as the string form of the BindsModule map key,
 * paired with a KeepFieldType field of that class.
 */
package com.calverex.smart.scene.device.datapoint;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class ActionDatapointListViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.device.datapoint.ActionDatapointListViewModel";

  @KeepFieldType
  static ActionDatapointListViewModel keepFieldType;
}
