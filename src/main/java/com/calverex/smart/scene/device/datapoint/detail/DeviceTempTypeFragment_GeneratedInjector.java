/*
 * Hilt entry point in the fragment component for DeviceTempTypeFragment;
 * Hilt_DeviceTempTypeFragment casts its generated component to this interface and calls it from
 * inject().
 */
package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceTempTypeFragment.class
)
@GeneratedEntryPoint
@InstallIn(
    FragmentComponent.class
)
public interface DeviceTempTypeFragment_GeneratedInjector {
  void injectDeviceTempTypeFragment(DeviceTempTypeFragment deviceTempTypeFragment);
}
