package com.calverex.smart.scene.recommend.detail;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement
@GeneratedEntryPoint
@InstallIn
public interface RecommendDetailActivity_GeneratedInjector {

    /**
     * inject() casts generatedComponent() to this interface, so the component must implement it.
     */
    void injectRecommendDetailActivity(RecommendDetailActivity activity);

}
