/*
 * Shows the QR-code pairing help screen, with system bars tinted in the activator theme color and
 * a toolbar whose left text reads "cancel" and acts as back.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.base.HBaseActivity;
import com.calverex.smart.activator.ui.kit.theme.ActivatorColorKt;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.base.utils.ThingBarUtils;
import com.calverex.smart.utils.CommonUtil;

public class CameraConfigHelpActivity extends HBaseActivity<BasePresenter> {

    @Override
    public int getLayoutResId() {
        return R.layout.activator_activity_qc_config_help;
    }

    @Override
    public void initSystemBarColor() {
        // The last argument is true only when the activator color is not dark, so the bar styling
        // follows the brightness of the background.
        CommonUtil.initSystemBarColor(this, ActivatorColorKt.getActivatorColor(this),
                true, !ActivatorColorKt.isDarkActivatorColor(this));

        ThingBarUtils.setStatusBarColor(this, ActivatorColorKt.getActivatorColor(this));
        ViewCompat.getFitsSystemWindows(findViewById(R.id.root_view));
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_qrpair_help);
        // Clicking the left title behaves like the system back key, closing the help screen.
        TextView leftTileTv = setDisplayLeftTitle(new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        leftTileTv.setText(getResources().getString(R.string.cancel));
        leftTileTv.setTextColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b2_n5));
        // Clears all four compound drawables so the left title shows only its text, with no icon
        // beside it.
        leftTileTv.setCompoundDrawables(null, null, null, null);
    }
}
