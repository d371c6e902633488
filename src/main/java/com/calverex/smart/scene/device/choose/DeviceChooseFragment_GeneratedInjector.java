package com.calverex.smart.scene.device.choose;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceChooseFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface DeviceChooseFragment_GeneratedInjector {
  /**
   * Called once per fragment instance; inject() in Hilt_DeviceChooseFragment sets its injected
   * flag first.
   */
  void injectDeviceChooseFragment(DeviceChooseFragment deviceChooseFragment);
}
