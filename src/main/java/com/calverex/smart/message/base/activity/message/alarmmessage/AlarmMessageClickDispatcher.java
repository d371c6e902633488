/*
 * Routes one View click to one of five static handlers on NewAlarmMessageFragment, chosen by the
 * action code fixed at construction, so one listener class can serve several different buttons.
 */
package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.view.View;

public final class AlarmMessageClickDispatcher implements View.OnClickListener {
    public final int action;
    public final NewAlarmMessageFragment fragment;

    public AlarmMessageClickDispatcher(NewAlarmMessageFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // Codes 0 to 3 each map to their own handler; any other value, negative ones included,
        // falls through to the row-selection handler.
        switch (action) {
            case 0:
                NewAlarmMessageFragment.onDeleteClick(fragment, view);
                break;
            case 1:
                NewAlarmMessageFragment.onReadClick(fragment, view);
                break;
            case 2:
                NewAlarmMessageFragment.onFilterResetClick(fragment, view);
                break;
            case 3:
                NewAlarmMessageFragment.onSelectCheckClick(fragment, view);
                break;
            default:
                NewAlarmMessageFragment.onSelectRowClick(fragment, view);
                break;
        }
    }
}
