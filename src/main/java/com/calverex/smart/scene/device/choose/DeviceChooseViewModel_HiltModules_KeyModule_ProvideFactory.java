/*
 * Supplies the KeyModule marker value: get and the static provide both defer to KeyModule.provide,
 * and create hands back one shared instance because the factory holds no state.
 */
package com.calverex.smart.scene.device.choose;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceChooseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization runs once, on the first call to create, so all callers share the single
   * INSTANCE built here.
   */
  public static final class InstanceHolder {
    static final DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceChooseViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
