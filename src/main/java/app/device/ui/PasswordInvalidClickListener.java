/*
 * Handles clicks on the password list screen. Kind 0 closes the activity. Any other kind asks for
 * confirmation first, showing the clear-confirm string in a dialog whose click handler is
 * DialogClickListener kind 7 for the same activity.
 */
package app.device.ui;

import app.device.DialogClickListener;

import android.view.View;

import com.sytanix.R;
import com.tuya.lock.demo.common.utils.DialogUtils;
import com.tuya.lock.demo.zigbee.activity.PasswordInvalidListActivity;

public final class PasswordInvalidClickListener implements View.OnClickListener {
    public final int kind;
    public final PasswordInvalidListActivity activity;

    public PasswordInvalidClickListener(PasswordInvalidListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                // Nothing is cleared in this branch. Whatever follows the confirmation is left to
                // the listener the dialog receives.
                DialogClickListener dialogClickListener = new DialogClickListener(this.activity, 7);
                DialogUtils.showConfirmDialog(this.activity, this.activity.getString(R.string.lock_common_clear_confirm), dialogClickListener);
                return;
            }
            case 0: 
        }
        this.activity.finish();
    }
}
