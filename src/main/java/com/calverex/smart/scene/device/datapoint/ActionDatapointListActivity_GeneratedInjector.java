/*
 * Declares the entry point through which the activity-level component injects an
 * ActionDatapointListActivity. Hilt_ActionDatapointListActivity casts its component to this type
 * and calls the single method, guarded so it runs at most once.
 */
package com.calverex.smart.scene.device.datapoint;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ActionDatapointListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActionDatapointListActivity_GeneratedInjector {
  void injectActionDatapointListActivity(ActionDatapointListActivity actionDatapointListActivity);
}
