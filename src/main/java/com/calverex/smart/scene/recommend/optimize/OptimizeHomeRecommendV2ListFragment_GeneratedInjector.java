/*
 * Hilt entry point installed in the fragment component; the generated component implements
 * injectOptimizeHomeRecommendV2ListFragment to fill the given fragment's injected members before
 * the fragment uses them.
 */
package com.calverex.smart.scene.recommend.optimize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = OptimizeHomeRecommendV2ListFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface OptimizeHomeRecommendV2ListFragment_GeneratedInjector {
  void injectOptimizeHomeRecommendV2ListFragment(
      OptimizeHomeRecommendV2ListFragment optimizeHomeRecommendV2ListFragment);
}
