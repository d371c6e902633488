/*
 * Kotlin two-argument function that adapts a (RecommendScene, position) callback to one of two
 * static click handlers on RecommendListFragment, selected by a fixed selector, and returns that
 * handler's result.
 */
package com.calverex.smart.scene.recommend.list;

import com.calverex.smart.scene.model.RecommendScene;

import kotlin.jvm.functions.Function2;

public final class RecommendListFunction implements Function2 {
    public final RecommendListFragment fragment;
    public final int selector;

    public RecommendListFunction(RecommendListFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scene, Object position) {
        // Arguments are cast unchecked: a non-RecommendScene throws ClassCastException, and a null
        // position throws NullPointerException on unboxing.
        RecommendScene recommendScene = (RecommendScene) scene;
        int positionValue = ((Integer) position).intValue();
        // Selector 0 means a recommend click; any other value means a collect click.
        switch (this.selector) {
            case 0:
                return RecommendListFragment.onRecommendItemClick(this.fragment, recommendScene, positionValue);
            default:
                return RecommendListFragment.onCollectItemClick(this.fragment, recommendScene, positionValue);
        }
    }
}
