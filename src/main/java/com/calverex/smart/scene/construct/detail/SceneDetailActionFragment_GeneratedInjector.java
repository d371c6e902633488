/*
 * Hilt entry point installed in the fragment component; its single method lets Hilt fill
 * SceneDetailActionFragment's injected fields from that component.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneDetailActionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneDetailActionFragment_GeneratedInjector {
  void injectSceneDetailActionFragment(SceneDetailActionFragment sceneDetailActionFragment);
}
