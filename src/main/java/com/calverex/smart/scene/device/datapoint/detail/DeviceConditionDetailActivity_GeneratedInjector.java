/*
 * Hilt entry point in the activity component that injects a DeviceConditionDetailActivity;
 * Hilt_DeviceConditionDetailActivity casts its generated component to this interface and calls it
 * once per instance.
 */
package com.calverex.smart.scene.device.datapoint.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceConditionDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(
    ActivityComponent.class
)
public interface DeviceConditionDetailActivity_GeneratedInjector {
  void injectDeviceConditionDetailActivity(DeviceConditionDetailActivity deviceConditionDetailActivity);
}
