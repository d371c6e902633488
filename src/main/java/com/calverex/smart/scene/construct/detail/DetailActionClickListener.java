/*
 * Dispatches clicks by a type code, either to handlers on the action list row holder or to the
 * scene detail activity. What the two payload fields hold depends on that code.
 */
package com.calverex.smart.scene.construct.detail;

import android.view.View;

import com.calverex.smart.scene.model.action.ActionItem;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class DetailActionClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Untyped so one class can carry different pairs. For types 0 and 1, first is the
     * DetailActionViewHolder and second the ActionItem; for any other type, first is a
     * ThingCommonCell and second the SceneDetailActivity. A mismatched pair fails with
     * ClassCastException on click, not at construction.
     */
    public final Object first;
    public final Object second;

    public DetailActionClickListener(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                DetailActionViewHolder.onItemClick((DetailActionViewHolder) this.first, (ActionItem) this.second, view);
                return;
            case 1:
                DetailActionViewHolder.onIconClick((DetailActionViewHolder) this.first, (ActionItem) this.second, view);
                return;
            default:
                SceneDetailActivity.onCellClick((ThingCommonCell) this.first, (SceneDetailActivity) this.second, view);
                return;
        }
    }
}
