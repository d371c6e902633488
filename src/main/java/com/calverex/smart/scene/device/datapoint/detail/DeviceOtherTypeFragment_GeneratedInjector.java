/*
 * Hilt entry point installed in the fragment component, whose single method injects the fields of
 * a DeviceOtherTypeFragment instance when the component is cast to this type.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceOtherTypeFragment.class
)
@GeneratedEntryPoint
@InstallIn(
    FragmentComponent.class
)
public interface DeviceOtherTypeFragment_GeneratedInjector {
  void injectDeviceOtherTypeFragment(DeviceOtherTypeFragment deviceOtherTypeFragment);
}
