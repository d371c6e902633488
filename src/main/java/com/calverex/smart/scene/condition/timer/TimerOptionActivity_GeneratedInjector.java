/*
 * Entry point installed in the activity component; Hilt_TimerOptionActivity casts its component to
 * this type and calls injectTimerOptionActivity to fill the activity's injected members.
 */
package com.calverex.smart.scene.condition.timer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = TimerOptionActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TimerOptionActivity_GeneratedInjector {
  void injectTimerOptionActivity(TimerOptionActivity timerOptionActivity);
}
