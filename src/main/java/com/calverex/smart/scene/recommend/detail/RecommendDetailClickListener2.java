/*
 * Routes a view click to one of two static handlers on RecommendDetailViewHolder, chosen by the
 * index fixed at construction, passing along the holder and the clicked view.
 */
package com.calverex.smart.scene.recommend.detail;

import android.view.View;

public final class RecommendDetailClickListener2 implements View.OnClickListener {
    public final int index;
    public final RecommendDetailViewHolder holder;

    public RecommendDetailClickListener2(RecommendDetailViewHolder holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 goes to onActionCellClick; every other value, including negatives, goes to
        // onConditionCellClick.
        switch (this.index) {
            case 0:
                RecommendDetailViewHolder.onActionCellClick(this.holder, view);
                break;
            default:
                RecommendDetailViewHolder.onConditionCellClick(this.holder, view);
                break;
        }
    }
}
