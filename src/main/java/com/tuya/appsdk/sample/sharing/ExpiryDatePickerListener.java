/*
 * Turns a date picked in the dialog into a share expiry for one member. The date is pinned to its
 * last millisecond in the device's default time zone. It is rejected with a toast if that moment
 * is not after now, and otherwise sent to the share manager, whose result goes to an
 * UpdateValidityCallback.
 */
package com.tuya.appsdk.sample.sharing;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.sytanix.R;
import com.calverex.smart.device.share.IDeviceShareManager;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;

import java.util.Calendar;

public final class ExpiryDatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final DeviceShareMembersActivity activity;
    public final SharedUserInfoExtBean userInfo;

    public ExpiryDatePickerListener(DeviceShareMembersActivity activity, SharedUserInfoExtBean userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Set chosen date/time to end of day
        Calendar calendar = Calendar.getInstance();
        // DatePicker and Calendar both count months from 0, so month passes through unchanged;
        // picking today still gives a deadline later tonight, so today is accepted.
        calendar.set(year, month, day, 23, 59, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        long deadlineMillis = calendar.getTimeInMillis();
        long currentTimeMillis = System.currentTimeMillis();

        // Check if date is in the future
        if (deadlineMillis <= currentTimeMillis)
            Toast.makeText(activity, R.string.device_share_expiration_future, Toast.LENGTH_SHORT).show();
        else
            ((IDeviceShareManager) activity.shareManager.getValue()).updateSharedDeadline(
                    // Update remote
                    userInfo.id,
                    activity.deviceId.getValue(),
                    1,
                    1,
                    deadlineMillis,
                    new UpdateValidityCallback(activity)
            );
    }
}
