/*
 * Sends a pop-list row click to the static dispatch method of one of PopListAdapter's three
 * view-holder classes. The adapter and the item, cast to the subtype that matches the code, are
 * passed along. Code 0 means PrimarySecondary, code 1 means TitleArrow, and any other code means
 * TitleOnly.
 */
package com.calverex.smart.activator.ui.kit.adapter;

import android.view.View;

import com.calverex.smart.activator.ui.kit.bean.PopListItem;

public final class PopListItemClickListener implements View.OnClickListener {
    public final int action;
    public final PopListAdapter adapter;
    /**
     * Its subtype must match the action code, because it is cast only when a click arrives.
     */
    public final PopListItem item;

    public PopListItemClickListener(PopListAdapter popListAdapter, PopListItem popListItem, int action) {
        this.action = action;
        this.adapter = popListAdapter;
        this.item = popListItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A mismatch between code and item subtype throws ClassCastException at click time.
        switch (this.action) {
            case 0:
                PopListAdapter.PrimarySecondaryVH.dispatchItemClick(this.adapter, (PopListItem.PrimarySecondary) this.item, view);
                return;
            case 1:
                PopListAdapter.TitleArrowVH.dispatchItemClick(this.adapter, (PopListItem.TitleArrow) this.item, view);
                return;
            default:
                PopListAdapter.TitleOnlyVH.dispatchItemClick(this.adapter, (PopListItem.TitleOnly) this.item, view);
                return;
        }
    }
}
