/*
 * One object implements both DialogBleTip callbacks and forwards each one to a static method on
 * SearchLoadingFragment. A granted scan permission and a closed tip dialog each reach their own
 * handler. No action code is needed because each interface method maps to exactly one handler.
 */
package com.calverex.smart.activator.search.result.ui.fragment;

import com.calverex.smart.activator.ui.kit.widgets.DialogBleTip;

public final class SearchLoadingBleTipListener implements DialogBleTip.OnDialogBleCloseClick, DialogBleTip.OnBlueScanPermissionListener {

    public final SearchLoadingFragment fragment;

    public SearchLoadingBleTipListener(SearchLoadingFragment searchLoadingFragment) {
        this.fragment = searchLoadingFragment;
    }

    @Override // com.calverex.smart.activator.ui.kit.widgets.DialogBleTip.OnBlueScanPermissionListener
    public void onBlueScanPermissionGrantedListener() {
        // Runs when the dialog reports that the Bluetooth scan permission was granted.
        SearchLoadingFragment.onBlueScanPermissionGranted(this.fragment);
    }

    @Override // com.calverex.smart.activator.ui.kit.widgets.DialogBleTip.OnDialogBleCloseClick
    public void onClickCloseBlueDialogTip() {
        // Runs when the Bluetooth tip dialog's close control is clicked.
        SearchLoadingFragment.onBlueDialogClosed(this.fragment);
    }
}
