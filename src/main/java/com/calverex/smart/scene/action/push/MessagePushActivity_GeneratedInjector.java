/*
 * Hilt entry point in the activity component; Hilt_MessagePushActivity casts its component to this
 * interface and calls its single method to fill the activity's injected fields.
 */
package com.calverex.smart.scene.action.push;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MessagePushActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MessagePushActivity_GeneratedInjector {
  void injectMessagePushActivity(MessagePushActivity messagePushActivity);
}
