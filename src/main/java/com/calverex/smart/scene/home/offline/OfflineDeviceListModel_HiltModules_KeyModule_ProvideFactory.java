/*
 * Factory for the key-set entry of OfflineDeviceListModel. Every call yields the constant true
 * from KeyModule.provide, and only one shared instance is ever handed out.
 */
package com.calverex.smart.scene.home.offline;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialised only the first time create is called, so the single instance
    // is built lazily without any locking.
    return InstanceHolder.INSTANCE;
  }

  // A static shortcut that generated code can call without going through an instance.
  public static boolean provide() {
    return OfflineDeviceListModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OfflineDeviceListModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
