/*
 * Holds the fully qualified class name that serves as the string key for KeyModule's lazy
 * class-keyed entry. A typed field links the key to DeviceScenesVieModel.
 */
package com.calverex.smart.scene.home.device;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class DeviceScenesVieModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.calverex.smart.scene.home.device.DeviceScenesVieModel";

  @KeepFieldType
  static DeviceScenesVieModel keepFieldType;
}
