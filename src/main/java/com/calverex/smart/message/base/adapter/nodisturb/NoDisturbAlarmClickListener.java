/*
 * Routes a click on a no-disturb alarm row to one of two static handlers on NoDisturbAlarmAdapter,
 * chosen by the type given at construction, passing along the adapter, row position and view
 * holder captured then, together with the clicked view.
 */
package com.calverex.smart.message.base.adapter.nodisturb;

import android.view.View;

public final class NoDisturbAlarmClickListener implements View.OnClickListener {
    public final NoDisturbAlarmAdapter adapter;
    public final int position;
    public final NoDisturbAlarmAdapter.NoDisturbViewHolder holder;
    public final int type;

    public NoDisturbAlarmClickListener(NoDisturbAlarmAdapter noDisturbAlarmAdapter, int i, NoDisturbAlarmAdapter.NoDisturbViewHolder noDisturbViewHolder, int i2) {
        this.type = i2;
        this.adapter = noDisturbAlarmAdapter;
        this.position = i;
        this.holder = noDisturbViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only type 0 means add; every other value, not just 1, falls through to the remove
        // handler.
        switch (this.type) {
            case 0:
                NoDisturbAlarmAdapter.dispatchAddOnceClick(this.adapter, this.position, this.holder, view);
                return;
            default:
                NoDisturbAlarmAdapter.dispatchRemoveOnceClick(this.adapter, this.position, this.holder, view);
                return;
        }
    }
}
