package com.calverex.smart.sharedevice.ui;

import android.os.Bundle;

import com.calverex.smart.sharedevice.R;
import com.calverex.stencil.base.activity.BaseActivity;

/** The page a device that can't be shared opens from its share entry: why it can't be shared. */
public class NotSupportShareHelpActivity extends BaseActivity {
    private static final String TAG = "NotSupportShareHelpActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_not_support_share_help);
        initToolbar();
        setTitle(getString(R.string.menu_title_share));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public String getPageName() {
        return TAG;
    }
}
