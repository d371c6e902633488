/*
 * Declares the entry point that the activity-level Hilt component implements. The base activity
 * casts its component to this type to inject fields into DeviceScenesActivity.
 */
package com.calverex.smart.scene.home.device;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeviceScenesActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeviceScenesActivity_GeneratedInjector {
  void injectDeviceScenesActivity(DeviceScenesActivity deviceScenesActivity);
}
