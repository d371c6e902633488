/*
 * Forwards toolbar menu clicks to a static handler chosen by type and returns that handler's
 * result as the consumed flag. The same class serves two different activities, and the stored type
 * decides which handler is called.
 */
package com.calverex.smart.device.restart;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.timer.ui.activity.TimerSettingActivity;
import com.calverex.stencil.base.activity.BaseActivity;

public final class DeviceRestartMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final int type;
    public final BaseActivity activity;

    public DeviceRestartMenuItemClickListener(BaseActivity baseActivity, int i) {
        this.type = i;
        this.activity = baseActivity;
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 0:
                // The held activity is cast to match the type: 0 expects a
                // DeviceRestartTimerSettingActivity and any other value expects a
                // TimerSettingActivity. A mismatched pair throws ClassCastException on the first
                // click.
                return DeviceRestartTimerSettingActivity.onToolbarMenuItemClick((DeviceRestartTimerSettingActivity) this.activity, menuItem);
            default:
                return TimerSettingActivity.onToolbarMenuItemClick((TimerSettingActivity) this.activity, menuItem);
        }
    }
}
