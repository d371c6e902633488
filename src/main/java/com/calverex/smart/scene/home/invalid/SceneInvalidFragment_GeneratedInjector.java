/*
 * Declares the entry point in the fragment component through which SceneInvalidFragment gets its
 * members injected by Hilt.
 */
package com.calverex.smart.scene.home.invalid;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = SceneInvalidFragment.class)

@GeneratedEntryPoint
public interface SceneInvalidFragment_GeneratedInjector {
    void injectSceneInvalidFragment(SceneInvalidFragment sceneInvalidFragment);
}
