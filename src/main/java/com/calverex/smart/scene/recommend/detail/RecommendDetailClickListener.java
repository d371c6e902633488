/*
 * Click listener that carries a target activity and an action index, and forwards each click to
 * one of three static handlers on RecommendDetailActivity.
 */
package com.calverex.smart.scene.recommend.detail;

import android.view.View;

public final class RecommendDetailClickListener implements View.OnClickListener {
    /**
     * 0 selects onFirstViewClick and 1 selects onSecondViewClick; every other value, negative ones
     * included, falls through to onOtherViewClick.
     */
    public final int action;
    public final RecommendDetailActivity activity;

    public RecommendDetailClickListener(RecommendDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Routes the click to the activity handler selected by the action index
        switch (action) {
            case 0:
                RecommendDetailActivity.onFirstViewClick(activity, view);
                return;
            case 1:
                RecommendDetailActivity.onSecondViewClick(activity, view);
                return;
            default:
                RecommendDetailActivity.onOtherViewClick(activity, view);
                return;
        }
    }
}
