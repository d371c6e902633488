/*
 * Turns a view click into a call to one of two static handlers. The receiver is held as an untyped
 * Object, and the integer tag fixed at construction decides which type it is cast to.
 */
package com.calverex.smart.scene.record.list;

import android.view.View;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int type;
    /**
     * This is cast to SceneLogItemClickListener when type is 0 and to SceneLogsActivity for any
     * other type, so a target that does not match its tag throws ClassCastException when the view
     * is clicked.
     */
    public final Object target;

    public ClickDispatchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // type 0 forwards to the load-more holder, anything else to the activity's filter
        switch (this.type) {
            case 0:
                SceneLogsLoadMoreViewHolder.onLoadMoreClick((SceneLogItemClickListener) this.target, view);
                return;
            default:
                SceneLogsActivity.onFilterClick((SceneLogsActivity) this.target, view);
                return;
        }
    }
}
