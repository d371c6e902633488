/*
 * Entry point in the activity component through which a DeviceChooseActivity receives its injected
 * members.
 */
package com.calverex.smart.scene.device.choose;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceChooseActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface DeviceChooseActivity_GeneratedInjector {
  /**
   * Hilt_DeviceChooseActivity.inject casts the component to this interface and calls this once per
   * activity.
   */
  void injectDeviceChooseActivity(DeviceChooseActivity deviceChooseActivity);
}
