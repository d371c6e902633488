/*
 * Entry point that Hilt_NoneUISceneFragment.inject casts its fragment component to; its single
 * method fills NoneUISceneFragment's injected members.
 */
package com.calverex.smart.scene.home.dashboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = NoneUISceneFragment.class)
@GeneratedEntryPoint
public interface NoneUISceneFragment_GeneratedInjector {
    void injectNoneUISceneFragment(NoneUISceneFragment noneUISceneFragment);
}
