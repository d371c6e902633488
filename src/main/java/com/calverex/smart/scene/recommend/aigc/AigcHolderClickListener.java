/*
 * Lets one listener class serve two different actions on a recommendation row, so each bound view
 * gets a small object carrying the holder, row position and item data it needs. A click is
 * forwarded to a static handler on AIGCRecommendViewHolder.
 */
package com.calverex.smart.scene.recommend.aigc;

import android.view.View;

// Forwards clicks on an AIGC recommendation item to the view holder; kind selects the handler.
public final class AigcHolderClickListener implements View.OnClickListener {
    public final int kind;
    public final AIGCRecommendViewHolder holder;
    /**
     * Captured when the listener is built, so it is the row position at bind time, not a live
     * lookup.
     */
    public final int position;
    public final AIGCComprehensiveUIItemData itemData;

    public AigcHolderClickListener(AIGCRecommendViewHolder holder, int position, AIGCComprehensiveUIItemData itemData, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.position = position;
        this.itemData = itemData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 0 means add; every other value, not just 1, falls through to handleClick.
        switch (this.kind) {
            case 0:
                AIGCRecommendViewHolder.handleAdd(this.holder, this.position, this.itemData, view);
                return;
            default:
                AIGCRecommendViewHolder.handleClick(this.holder, this.position, this.itemData, view);
                return;
        }
    }
}
