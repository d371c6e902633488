/*
 * Declares the entry point through which the activity-level component injects a
 * ConditionDatapointListActivity; a caller casts its component to this type and invokes the one
 * method.
 */
package com.calverex.smart.scene.device.datapoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ConditionDatapointListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ConditionDatapointListActivity_GeneratedInjector {
  void injectConditionDatapointListActivity(
      ConditionDatapointListActivity conditionDatapointListActivity);
}
