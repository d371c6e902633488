/*
 * Declares the entry point in the activity component through which the Hilt base activity injects
 * the members of SceneInvalidDialogActivity after casting its generated component.
 */
package com.calverex.smart.scene.home.invalid;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = SceneInvalidDialogActivity.class)

@GeneratedEntryPoint
public interface SceneInvalidDialogActivity_GeneratedInjector {
    void injectSceneInvalidDialogActivity(SceneInvalidDialogActivity sceneInvalidDialogActivity);
}
