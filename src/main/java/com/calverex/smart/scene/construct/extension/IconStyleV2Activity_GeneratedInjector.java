/*
 * Injection entry point for IconStyleV2Activity. Installed in the activity component, so that
 * component implements injectIconStyleV2Activity to fill the activity's injected fields.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IconStyleV2Activity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IconStyleV2Activity_GeneratedInjector {
  void injectIconStyleV2Activity(IconStyleV2Activity iconStyleV2Activity);
}
