/*
 * Holds the class name used as the lazy map key when the model is bound into the ViewModel map, so
 * the key can be resolved by name without loading the class early.
 */
package com.calverex.smart.scene.home.offline;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@DaggerGenerated
@IdentifierNameString
public final class OfflineDeviceListModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Declared with the model type so that the model's class is kept along with this key holder.
   */
  @KeepFieldType
  static OfflineDeviceListModel keepFieldType;

  public static String lazyClassKeyName = "com.calverex.smart.scene.home.offline.OfflineDeviceListModel";
}
