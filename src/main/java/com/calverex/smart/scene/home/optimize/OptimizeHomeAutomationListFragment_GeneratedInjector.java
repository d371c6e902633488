/*
 * Entry point that the fragment component implements, so that OptimizeHomeAutomationListFragment
 * can have its fields injected.
 */
package com.calverex.smart.scene.home.optimize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OptimizeHomeAutomationListFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface OptimizeHomeAutomationListFragment_GeneratedInjector {
  void injectOptimizeHomeAutomationListFragment(OptimizeHomeAutomationListFragment optimizeHomeAutomationListFragment);
}
