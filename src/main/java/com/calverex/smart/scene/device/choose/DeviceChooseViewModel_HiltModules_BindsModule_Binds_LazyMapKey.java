/*
 * String class key for the BindsModule map entry; lazyClassKeyName must spell
 * DeviceChooseViewModel's full name for the key to match that class.
 */
package com.calverex.smart.scene.device.choose;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class DeviceChooseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @KeepFieldType
  static DeviceChooseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.calverex.smart.scene.device.choose.DeviceChooseViewModel";
}
