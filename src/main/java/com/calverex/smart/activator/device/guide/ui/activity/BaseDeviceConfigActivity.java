/*
 * Provides a shared base screen for device configuration flows, using one layout that holds a
 * toolbar and an `rl_main` fragment container. `initWidget` adds a close icon whose click first
 * runs the overridable `onBackButtonClick` hook and then finishes the activity. `showFragment`
 * swaps the current content fragment in `rl_main` using slide animations.
 */
package com.calverex.smart.activator.device.guide.ui.activity;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.base.HBaseActivity;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarActionType;
import com.calverex.smart.widget.common.toolbar.bean.ToolbarBean;
import com.calverex.stencil.base.fragment.BaseFragment;

public abstract class BaseDeviceConfigActivity extends HBaseActivity<BasePresenter> {

    /**
     * Empty by default; subclasses override it to run work before the close icon finishes the
     * activity.
     */
    public void onBackButtonClick() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activator_activity_device_base_view;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // 初始化关闭按钮
        ThingCommonToolbar thingCommonToolbar = findViewById(R.id.toolbar);
        thingCommonToolbar.hideTitleBarLine();
        thingCommonToolbar.addLeftAction(new ToolbarBean(
                ToolbarActionType.Icon,
                ToolbarIcon.CLOSE.getResId(),
                v -> handleCloseClick(v)
        ));
        // Index 0 is the close action added just above, since it is the first left action; the
        // null check guards against no view being returned.
        View closeView = thingCommonToolbar.getLeftAction(0);
        if (closeView != null) {
            closeView.setContentDescription(getResources().getString(R.string.vo_close));
        }
    }

    @Override
    public boolean needImmerseSystemBar() {
        return true;
    }

    private void handleCloseClick(View v) {
        onBackButtonClick();
        finish();
    }

    public void showFragment(BaseFragment baseFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(com.calverex.smart.uicommonanimation.R.anim.slide_in_right, com.calverex.smart.uicommonanimation.R.anim.slide_out_left,
                com.calverex.smart.uicommonanimation.R.anim.slide_in_left, com.calverex.smart.uicommonanimation.R.anim.slide_out_right);
        // `replace` removes whatever fragment currently sits in `rl_main`; the fragment's
        // `toString()` becomes its tag for later lookup.
        transaction.replace(R.id.rl_main, baseFragment, baseFragment.toString());
        // Commits even after the activity has saved its state, accepting that this change may be
        // missing if that state is later restored.
        transaction.commitAllowingStateLoss();
    }
}
