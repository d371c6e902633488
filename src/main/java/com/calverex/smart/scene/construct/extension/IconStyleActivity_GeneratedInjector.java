/*
 * Injection entry point for IconStyleActivity. Installed in the activity component, so that
 * component implements injectIconStyleActivity to fill the activity's injected fields.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IconStyleActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IconStyleActivity_GeneratedInjector {
  void injectIconStyleActivity(IconStyleActivity iconStyleActivity);
}
