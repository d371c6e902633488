/*
 * Injection entry point for SceneExtensionInfoFragment in the fragment component.
 * Hilt_SceneExtensionInfoFragment.inject casts its component to this interface and calls the
 * method on itself.
 */
package com.calverex.smart.scene.construct.extension;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneExtensionInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneExtensionInfoFragment_GeneratedInjector {
  void injectSceneExtensionInfoFragment(SceneExtensionInfoFragment sceneExtensionInfoFragment);
}
