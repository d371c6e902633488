package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.ui.fragment.MemberShareManagerFragment;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * The people a device is shared with (share page's manager row, or the share service's
 * gotoShareDeviceManager): the member list fragment for the device in "SHARE_DEVICE_ID".
 */
public class ShareDeviceManagerActivity extends BaseActivity {
    private static final String TAG = "ShareDeviceManagerActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_device_manager);
        if (savedInstanceState == null) {
            MemberShareManagerFragment fragment = new MemberShareManagerFragment();
            Bundle args = new Bundle();
            args.putString("SHARE_DEVICE_ID", getIntent().getStringExtra("SHARE_DEVICE_ID"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.page_container, fragment).commitNow();
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
