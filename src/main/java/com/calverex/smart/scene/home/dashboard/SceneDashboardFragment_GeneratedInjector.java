/*
 * Declares the member-injection method for SceneDashboardFragment. Installing it in
 * FragmentComponent makes that component implement it, so the fragment's injected fields are
 * filled from fragment-level bindings.
 */
package com.calverex.smart.scene.home.dashboard;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = SceneDashboardFragment.class
)
@GeneratedEntryPoint
public interface SceneDashboardFragment_GeneratedInjector {
  void injectSceneDashboardFragment(
      SceneDashboardFragment sceneDashboardFragmentParam);
}
