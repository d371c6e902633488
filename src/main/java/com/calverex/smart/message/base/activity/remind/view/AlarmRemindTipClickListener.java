/*
 * Routes clicks on the alarm remind tip view to its static handlers, using the type code from
 * construction to choose between go and close.
 */
package com.calverex.smart.message.base.activity.remind.view;

import android.view.View;

public final class AlarmRemindTipClickListener implements View.OnClickListener {
    public final int type;
    public final AlarmRemindTipView tipView;

    public AlarmRemindTipClickListener(AlarmRemindTipView alarmRemindTipView, int i) {
        this.type = i;
        this.tipView = alarmRemindTipView;
    }

    @Override
    public final void onClick(View view) {
        // Only type 0 goes; every other value closes.
        switch (this.type) {
            case 0:
                AlarmRemindTipView.onGoClick(this.tipView, view);
                return;
            default:
                AlarmRemindTipView.onCloseClick(this.tipView, view);
                return;
        }
    }
}
