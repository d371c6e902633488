/*
 * Hilt entry point installed in the activity component; the generated component implements
 * injectMoreRecommendV2ListActivity to fill the given activity's injected members.
 */
package com.calverex.smart.scene.recommend.optimize;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MoreRecommendV2ListActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MoreRecommendV2ListActivity_GeneratedInjector {
  void injectMoreRecommendV2ListActivity(MoreRecommendV2ListActivity moreRecommendV2ListActivity);
}
