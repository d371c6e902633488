/*
 * Routes a click to one of three static handlers on DevShareDetailActivity, picked by the action
 * code fixed at construction. This lets one listener class serve several views of the same
 * activity. The activity reference is held for as long as the listener is.
 */
package com.calverex.smart.sharedevice.ui;

import android.view.View;

public final class DevShareDetailClickListener implements View.OnClickListener {

    public final DevShareDetailActivity activity;
    public final int action;

    /* action=0 → onValidClick
     * action=1 → onPermissionSettingClick
     * any other → onRemoveUserClick
     */
    public DevShareDetailClickListener(DevShareDetailActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                DevShareDetailActivity.onValidClick(activity, view);
                break;
            case 1:
                DevShareDetailActivity.onPermissionSettingClick(activity, view);
                break;
            default:
                DevShareDetailActivity.onRemoveUserClick(activity, view);
                break;
        }
    }
}
