/*
 * A click listener that forwards the click and the tapped view to one of BottomCalendarDialog's
 * static handlers, chosen by an index fixed at construction.
 */
package com.calverex.smart.message.base.widget.calendar;

import android.view.View;

public final class BottomCalendarClickListener implements View.OnClickListener {
    public final int index;
    public final BottomCalendarDialog dialog;

    /**
     * code_id is stored unchanged as index, and only the value 0 has a branch of its own.
     */
    public BottomCalendarClickListener(BottomCalendarDialog dialog, int code_id) {
        index = code_id;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View v) {
        // index 0 dispatches to the close handler, any other value to the reset handler
        switch (index) {
            case 0:
                BottomCalendarDialog.onCloseClick(dialog, v);
                break;
            default:
                BottomCalendarDialog.onResetClick(dialog, v);
                break;
        }
    }
}
