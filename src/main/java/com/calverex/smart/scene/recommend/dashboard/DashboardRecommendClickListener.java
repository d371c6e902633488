/*
 * Routes a click on a dashboard recommendation view to one of two static handlers on
 * DashboardRecommendViewHolder, passing the holder, the scene and the clicked view; the action
 * code fixed at construction picks the handler.
 */
package com.calverex.smart.scene.recommend.dashboard;

import android.view.View;

import com.calverex.smart.scene.model.RecommendScene;

public final class DashboardRecommendClickListener implements View.OnClickListener {
    public final int action;
    public final DashboardRecommendViewHolder holder;
    public final RecommendScene scene;

    public DashboardRecommendClickListener(DashboardRecommendViewHolder dashboardRecommendViewHolder, RecommendScene recommendScene, int i) {
        this.action = i;
        this.holder = dashboardRecommendViewHolder;
        this.scene = recommendScene;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only action 0 reaches onItemClick; every other value, negative or large, goes to
        // onDeleteClick.
        switch (this.action) {
            case 0:
                DashboardRecommendViewHolder.onItemClick(this.holder, this.scene, view);
                return;
            default:
                DashboardRecommendViewHolder.onDeleteClick(this.holder, this.scene, view);
                return;
        }
    }
}
