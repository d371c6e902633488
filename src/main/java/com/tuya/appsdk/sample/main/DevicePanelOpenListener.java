/*
 * Relaunches DevicePanelRouterActivity for one device id with a forced panel reload, then finishes
 * the current activity.
 */
package com.tuya.appsdk.sample.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public final class DevicePanelOpenListener implements View.OnClickListener {
    public final View button;
    public final Activity activity;
    public final String deviceId;

    public DevicePanelOpenListener(Activity activity, View button, String deviceId) {
        this.button = button;
        this.activity = activity;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(View view) {
        // The button is disabled first so that a second tap cannot start another router before
        // this activity finishes.
        button.setEnabled(false);
        Intent intent = new Intent(activity, DevicePanelRouterActivity.class);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("forcePanelReload", true);
        // CLEAR_TOP clears any activities above an existing router instance in the task instead of
        // stacking another copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
