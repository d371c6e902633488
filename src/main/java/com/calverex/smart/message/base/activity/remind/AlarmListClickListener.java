/*
 * Routes clicks from two views of the alarm list screen to static handlers on AlarmListActivity,
 * choosing the handler by the type code given at construction.
 */
package com.calverex.smart.message.base.activity.remind;

import android.view.View;

public final class AlarmListClickListener implements View.OnClickListener {
    public final int type;
    public final AlarmListActivity activity;

    public AlarmListClickListener(AlarmListActivity alarmListActivity, int i) {
        this.type = i;
        this.activity = alarmListActivity;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 selects all; any other value, not only 1, saves.
        switch (this.type) {
            case 0:
                AlarmListActivity.onSelectAllClick(this.activity, view);
                return;
            default:
                AlarmListActivity.onSaveClick(this.activity, view);
                return;
        }
    }
}
