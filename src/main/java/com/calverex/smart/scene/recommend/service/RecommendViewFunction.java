/*
 * Adapts the recommend service's exposure reporting to a Kotlin four-argument function so list
 * code can call it with a RecyclerView, a scene and two integers. The captured service, exposure
 * API and context are forwarded with those arguments. Variant 0 reports scene exposure and any
 * other value reports item exposure, so one class serves both callbacks.
 */
package com.calverex.smart.scene.recommend.service;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.scene.business.interfaces.SceneListViewExposureApi;
import com.calverex.smart.scene.model.RecommendScene;

import kotlin.jvm.functions.Function4;

public final class RecommendViewFunction implements Function4 {
    public final int variant;
    public final SceneRecommendServiceImpl service;
    public final SceneListViewExposureApi exposureApi;
    public final Context context;

    public RecommendViewFunction(SceneRecommendServiceImpl service, SceneListViewExposureApi exposureApi, Context context, int variant) {
        this.variant = variant;
        this.service = service;
        this.exposureApi = exposureApi;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (variant) {
            case 0:
                {
                    RecyclerView view = (RecyclerView) obj;
                    RecommendScene scene = (RecommendScene) obj2;
                    // Both integer arguments are unboxed, so a null or non-Integer value throws
                    // before the report is made; the same holds in the default branch.
                    int intValue = (Integer) obj3;
                    int intValue1 = (Integer) obj4;
                    return SceneRecommendServiceImpl.reportSceneExposure(service, exposureApi, context, view, scene, intValue, intValue1);
                }
            default:
                {
                    RecyclerView view = (RecyclerView) obj;
                    RecommendScene scene = (RecommendScene) obj2;
                    int intValue = (Integer) obj3;
                    int intValue1 = (Integer) obj4;
                    return SceneRecommendServiceImpl.reportSceneItemExposure(service, exposureApi, context, view, scene, intValue, intValue1);
                }
        }
    }
}
