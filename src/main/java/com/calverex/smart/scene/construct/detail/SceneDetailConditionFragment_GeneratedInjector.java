/*
 * Hilt entry point installed in the fragment component; its single method lets Hilt fill
 * SceneDetailConditionFragment's injected fields.
 */
package com.calverex.smart.scene.construct.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SceneDetailConditionFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SceneDetailConditionFragment_GeneratedInjector {
  void injectSceneDetailConditionFragment(SceneDetailConditionFragment sceneDetailConditionFragment);
}
