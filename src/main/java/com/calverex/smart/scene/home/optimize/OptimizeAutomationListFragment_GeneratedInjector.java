/*
 * Entry point that the fragment component implements, so that OptimizeAutomationListFragment can
 * have its fields injected.
 */
package com.calverex.smart.scene.home.optimize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OptimizeAutomationListFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface OptimizeAutomationListFragment_GeneratedInjector {
  void injectOptimizeAutomationListFragment(OptimizeAutomationListFragment optimizeAutomationListFragment);
}
