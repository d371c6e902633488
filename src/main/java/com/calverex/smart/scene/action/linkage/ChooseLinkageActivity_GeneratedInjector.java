/*
 * Declares the Hilt entry point installed in the activity component. Its single method fills a
 * ChooseLinkageActivity's injected fields, and Hilt_ChooseLinkageActivity.inject casts the
 * component to this interface to call it.
 */
package com.calverex.smart.scene.action.linkage;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ChooseLinkageActivity.class)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface ChooseLinkageActivity_GeneratedInjector {
  void injectChooseLinkageActivity(ChooseLinkageActivity chooseLinkageActivity);
}
