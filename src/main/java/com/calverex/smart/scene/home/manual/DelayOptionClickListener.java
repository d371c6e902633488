/*
 * Routes a click on a delay option row to the onItemClick handler of either the fixed or the
 * flexible option view holder. The stored option and the clicked view are passed along.
 */
package com.calverex.smart.scene.home.manual;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DelayOptionClickListener implements View.OnClickListener {
    // 0 forwards to the fixed option holder, anything else to the flexible one.
    public final int action;
    public final RecyclerView.ViewHolder holder;
    public final DelayOption option;

    public DelayOptionClickListener(RecyclerView.ViewHolder viewHolder, DelayOption delayOption, int action) {
        this.action = action;
        this.holder = viewHolder;
        this.option = delayOption;
    }

    @Override
    public final void onClick(View view) {
        // The holder is cast to the type chosen by action, so the action and the holder's real
        // class must be paired at construction. A mismatch throws ClassCastException on click; for
        // example, action 0 with a flexible holder.
        switch (this.action) {
            case 0:
                DelayFixedOptionViewHolder.onItemClick((DelayFixedOptionViewHolder) this.holder, this.option, view);
                return;
            default:
                DelayFlexibleOptionViewHolder.onItemClick((DelayFlexibleOptionViewHolder) this.holder, this.option, view);
                return;
        }
    }
}
