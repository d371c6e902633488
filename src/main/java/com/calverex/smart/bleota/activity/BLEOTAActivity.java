/*
 * Runs a Bluetooth firmware update screen on top of the shared OTA activity. The device id from
 * the intent goes to a BLE upgrade presenter, which checks for firmware when it is set up and
 * downloads the package when an update starts. initData must run before initPresenter, because the
 * presenter is built from mDevId. Back presses, the operation button and leaving the screen each
 * depend on update state: an update in progress blocks leaving, a forced update offers a way home,
 * and a stop mid-update shows a notification.
 */
package com.calverex.smart.bleota.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.bleota.presenter.NewFirmwareUpgradeBLEPresenter;
import com.calverex.smart.panel.newota.activity.BaseOtaUpdateActivity;
import com.calverex.smart.panel.newota.presenter.OTALogRecorder;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;

public class BLEOTAActivity extends BaseOtaUpdateActivity {

    String mDevId;
    NewFirmwareUpgradeBLEPresenter firmwareUpgradeBLEPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.calverex.smart.base.R.string.check_firmware_update);
        keepScreenON();
    }

    /**
     * Setting keep-screen-on on the toolbar title view keeps the display awake while that view is
     * shown. If the toolbar or the title is missing, nothing changes.
     */
    private void keepScreenON() {
        if (this.mToolBar != null) {
            TextView textView = (TextView) mToolBar.findViewById(com.calverex.smart.uispecs.R.id.toolbar_title);
            if (textView != null) {
                textView.setKeepScreenOn(true);
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        mDevId = getIntent().getStringExtra("devId");
    }

    @Override
    public void initPresenter() {
        firmwareUpgradeBLEPresenter = new NewFirmwareUpgradeBLEPresenter(this, mDevId, this);
        firmwareUpgradeBLEPresenter.check();
    }

    @Override
    public boolean isControl() {
        return false;
    }

    /**
     * Passes the call to the presenter, so it must not be called before initPresenter has run.
     */
    @Override
    public boolean isForceUpdate() {
        return firmwareUpgradeBLEPresenter.isForceUpdate();
    }

    @Override
    public void onBackPressed() {
        // The checks run in order: an active update shows the stay-here dialog, otherwise a forced
        // update offers going home, and only in the normal case does the screen close.
        if (isUpdating()) {
            showBackDialog();
        } else if (isForceUpdate()) {
            showBackHomeListDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void startOTA() {
        firmwareUpgradeBLEPresenter.downloadUpgradePackage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        firmwareUpgradeBLEPresenter.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Status 2: an update is in progress
        if(mOTAStatus==2){
            showNotification();
        }
    }

    @Override
    public void onOperationButtonClick() {
        // If the BLE link is not ready, only a connection tip is shown. The upgrade starts only
        // after the user confirms the warning dialog, which records a log event with a position
        // entry before calling startOTA.
        if (!firmwareUpgradeBLEPresenter.checkIfBleReady()) {
            firmwareUpgradeBLEPresenter.showBleConnectionTip();
        }else {
            FamilyDialogUtils.showConfirmAndCancelDialog(this,getString(com.calverex.smart.ota.ui.kit.R.string.ota_update_warning),getString(com.calverex.smart.bleota.R.string.ota_ble_update_warning_text),getString(com.calverex.smart.ota.ui.kit.R.string.ota_update_begin),getString(com.calverex.smart.base.R.string.cancel), false, new BooleanConfirmAndCancelListener() {

                @Override
                public boolean onCancel(Object param) {
                    return true;
                }

                @Override
                public boolean onConfirm(Object param) {
                    HashMap<String, Object> hashMap = CommonUtils.singletonMap("position", "mannul");
                    OTALogRecorder.getInstance().handleLog("thing_q0hmmdlvzzhf4k42c07071h09v5fexv4", hashMap);
                    startOTA();
                    return true;
                }
            });
        }
    }

    @Override
    public void showDialog(String title, String messageCopywriter) {

    }

    @Override
    public void showBackDialog() {
        // Both listener callbacks do nothing except return true, so either choice leaves the
        // update screen open.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(com.calverex.smart.bleota.R.string.thing_ota_ble_back_tip), getString(com.calverex.smart.base.R.string.cancel_tip), "", true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object param) {
                return true;
            }

            @Override
            public boolean onConfirm(Object param) {
                return true;
            }
        });
    }

    public void showBackHomeListDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this,getString(com.calverex.smart.ota.ui.kit.R.string.ota_back_to_home_title),getString(com.calverex.smart.ota.ui.kit.R.string.ota_back_to_home_content),getString(com.calverex.smart.base.R.string.thing_confirm),getString(com.calverex.smart.base.R.string.cancel), true,new BooleanConfirmAndCancelListener() {

            @Override
            public boolean onCancel(Object param) {
                return true;
            }

            @Override
            public boolean onConfirm(Object param) {
                // Confirming opens the home page through the router and then finishes this
                // activity so it does not stay on the back stack.
                UrlRouter.execute(BLEOTAActivity.this,"thingSmart://home");
                BLEOTAActivity.this.finish();
                return true;
            }
        });
    }

}
