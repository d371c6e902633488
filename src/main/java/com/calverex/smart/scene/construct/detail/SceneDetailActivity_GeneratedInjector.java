/*
 * Hilt entry point in the activity component whose single method injects SceneDetailActivity's
 * fields.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SceneDetailActivity_GeneratedInjector {
  void injectSceneDetailActivity(SceneDetailActivity sceneDetailActivity);
}
