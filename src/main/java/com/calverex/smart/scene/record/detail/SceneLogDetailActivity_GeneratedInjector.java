/*
 * Entry point on the activity component exposing one method that fills SceneLogDetailActivity's
 * injected members; Hilt_SceneLogDetailActivity casts its component to this type to call it.
 */
package com.calverex.smart.scene.record.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneLogDetailActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SceneLogDetailActivity_GeneratedInjector {
  void injectSceneLogDetailActivity(SceneLogDetailActivity sceneLogDetailActivity);
}
