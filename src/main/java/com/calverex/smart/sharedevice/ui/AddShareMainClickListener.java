/*
 * Routes view clicks to one of two static handlers on AddShareMainActivity, picked by the integer
 * given at construction, so one listener class can serve more than one button.
 */
package com.calverex.smart.sharedevice.ui;

import android.view.View;

public final class AddShareMainClickListener implements View.OnClickListener {
    public final int clickType;
    public final AddShareMainActivity activity;

    public AddShareMainClickListener(AddShareMainActivity activity, int clickType) {
        this.clickType = clickType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only 0 selects onShareManagerClicked; any other value, such as 1 or -1, goes to
        // onMatterShareClicked.
        switch (clickType) {
            case 0:
                AddShareMainActivity.onShareManagerClicked(activity, v);
                break;
            default:
                AddShareMainActivity.onMatterShareClicked(activity, v);
                break;
        }
    }
}
