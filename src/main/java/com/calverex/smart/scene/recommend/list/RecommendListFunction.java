package com.calverex.smart.scene.recommend.list;

import com.calverex.smart.scene.model.RecommendScene;

import kotlin.jvm.functions.Function2;

/**
 * Selector 0 routes to the recommend-item click; any other value routes to the collect-item click.
 * invoke expects a RecommendScene and an Integer.
 */
public final class RecommendListFunction implements Function2 {
    public final RecommendListFragment fragment;
    public final int selector;

    public RecommendListFunction(RecommendListFragment recommendListFragment, int selector) {
        this.selector = selector;
        this.fragment = recommendListFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int selector = this.selector;
        RecommendScene recommendScene = (RecommendScene) obj;
        // A non-Integer second argument throws ClassCastException, and a null one throws
        // NullPointerException.
        int intValue = ((Integer) obj2).intValue();
        switch (selector) {
            case 0:
                return RecommendListFragment.onRecommendItemClick(this.fragment, recommendScene, intValue);
            default:
                return RecommendListFragment.onCollectItemClick(this.fragment, recommendScene, intValue);
        }
    }
}
