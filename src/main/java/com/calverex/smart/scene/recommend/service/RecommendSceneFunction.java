/*
 * Adapts the recommend service to a Kotlin one-argument function so a single class can serve as
 * either of two scene callbacks. The service, context and launcher are captured at construction,
 * and each call forwards them, together with the argument, to a static handler on
 * SceneRecommendServiceImpl.
 */
package com.calverex.smart.scene.recommend.service;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;

import com.calverex.smart.scene.model.RecommendScene;

import kotlin.jvm.functions.Function1;

public final class RecommendSceneFunction implements Function1 {
    public final int variant;
    public final SceneRecommendServiceImpl service;
    public final Context context;
    public final ActivityResultLauncher launcher;

    public RecommendSceneFunction(SceneRecommendServiceImpl service, Context context, ActivityResultLauncher launcher, int variant) {
        this.variant = variant;
        this.service = service;
        this.context = context;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke(Object scene) {
        // Variant 0 routes to the click handler and every other value to the action handler; an
        // argument that is not a RecommendScene throws ClassCastException.
        switch (variant) {
            case 0:
                return SceneRecommendServiceImpl.handleRecommendSceneClick(service, context, launcher, (RecommendScene) scene);
            default:
                return SceneRecommendServiceImpl.handleRecommendSceneAction(service, context, launcher, (RecommendScene) scene);
        }
    }
}
