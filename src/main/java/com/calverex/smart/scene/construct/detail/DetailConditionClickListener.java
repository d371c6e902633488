/*
 * Sends a click on a condition row to its view holder together with the bound ConditionItem,
 * choosing the item or icon handler by type code.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

import com.calverex.smart.scene.model.condition.ConditionItem;

public final class DetailConditionClickListener implements View.OnClickListener {
    public final int type;
    public final DetailConditionViewHolder holder;
    public final ConditionItem item;

    /**
     * Argument order is holder, item, then type, which differs from the type-first order of
     * DetailActionClickListener.
     */
    public DetailConditionClickListener(DetailConditionViewHolder detailConditionViewHolder, ConditionItem conditionItem, int type) {
        this.type = type;
        this.holder = detailConditionViewHolder;
        this.item = conditionItem;
    }

    @Override
    public final void onClick(View view) {
        // Fields are copied to locals before the switch. Type 0 reaches the item handler; every
        // other value reaches the icon handler.
        int type = this.type;
        ConditionItem conditionItem = this.item;
        DetailConditionViewHolder detailConditionViewHolder = this.holder;
        switch (type) {
            case 0:
                DetailConditionViewHolder.onItemClick(detailConditionViewHolder, conditionItem, view);
                return;
            default:
                DetailConditionViewHolder.onIconClick(detailConditionViewHolder, conditionItem, view);
                return;
        }
    }
}
