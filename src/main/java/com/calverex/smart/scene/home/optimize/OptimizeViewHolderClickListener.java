/*
 * One click listener for three kinds of list view holder. The index picks the handler and decides
 * which concrete holder type the stored holder is cast to.
 */
package com.calverex.smart.scene.home.optimize;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class OptimizeViewHolderClickListener implements View.OnClickListener {
    public final int caseIndex;

    public OptimizeViewHolderClickListener(RecyclerView.ViewHolder viewHolder, int i) {
        this.caseIndex = i;
        this.holder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        // 0 needs an EmptyViewHolder (add-scene click) and 1 a FilterViewHolder; any other value
        // needs an InvalidTipViewHolder. A holder that does not match its index makes the cast
        // throw ClassCastException.
        switch (this.caseIndex) {
            case 0:
                EmptyViewHolder.onAddSceneClick((EmptyViewHolder) this.holder, view);
                return;
            case 1:
                FilterViewHolder.onFilterClick((FilterViewHolder) this.holder, view);
                return;
            default:
                InvalidTipViewHolder.onTipClick((InvalidTipViewHolder) this.holder, view);
                return;
        }
    }

    public final RecyclerView.ViewHolder holder;
}
