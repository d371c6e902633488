/*
 * Hilt entry point installed in the activity component; its single method injects members into a
 * DelayActivity and is called from Hilt_DelayActivity.inject.
 */
package com.calverex.smart.scene.action.delay;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DelayActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DelayActivity_GeneratedInjector {
  void injectDelayActivity(DelayActivity delayActivity);
}
