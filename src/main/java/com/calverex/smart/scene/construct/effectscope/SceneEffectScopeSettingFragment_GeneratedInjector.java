/*
 * Hilt entry point installed in the fragment component; Hilt_SceneEffectScopeSettingFragment casts
 * its component to this type and calls its one method to fill the fragment's injected members.
 */
package com.calverex.smart.scene.construct.effectscope;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SceneEffectScopeSettingFragment.class)
@GeneratedEntryPoint
public interface SceneEffectScopeSettingFragment_GeneratedInjector {
    void injectSceneEffectScopeSettingFragment(SceneEffectScopeSettingFragment sceneEffectScopeSettingFragment);
}
