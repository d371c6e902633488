/*
 * Entry point installed in the activity component. Hilt_RecommendDetailActivity.inject casts its
 * component to this interface and calls the single method to fill a RecommendDetailActivity's
 * injected members.
 */
package com.calverex.smart.scene.recommend.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = RecommendDetailActivity.class)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RecommendDetailActivity_GeneratedInjector {

    void injectRecommendDetailActivity(RecommendDetailActivity activity);

}
