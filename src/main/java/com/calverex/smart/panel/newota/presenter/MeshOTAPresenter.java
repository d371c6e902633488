/*
 * Drives a firmware upgrade for a mesh device. confirm picks an upgrade entry. Type 0 goes
 * straight to the model. Type 1 is downloaded, checked against its size and MD5, and handed to
 * MeshOtaModel.startOTA. Progress, waking, success and failure come back through the
 * IExtOtaListener built in getModel and through the download listener, and both report via
 * onStatusChanged with status codes 100, 2, 5, 3 and 4. currentUpdradeBean is the state most
 * callbacks share to report the upgrade type, so their type is only the chosen entry's once
 * confirm has run. A Bluetooth state receiver, registered in the constructor and removed in
 * onDestroy, restarts the mesh scan when the adapter turns on.
 */
package com.calverex.smart.panel.newota.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.calverex.ota.R;
import com.calverex.sdk.bluetooth.RouteTask;
import com.calverex.smart.android.blemesh.bean.BLEUpgradeBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.panel.newota.model.MeshOtaModel;
import com.calverex.smart.panel.newota.model.OTABaseModel;
import com.calverex.smart.panel.newota.utils.BluetoothUtils;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.sdk.api.IExtOtaListener;
import com.calverex.smart.sdk.bean.OTAErrorMessageBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.component.download.Downloader;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MeshOTAPresenter extends OTANormalPresenter{

    private static final String TAG = "MeshOTAPresenter";

    private String mMeshId;

    /**
     * The upgrade entry currently being flashed; confirm sets it, and while it is null the
     * callbacks fall back to -1 or to the type the callback itself received.
     */
    BLEUpgradeBean currentUpdradeBean;

    /**
     * Receives the package download that confirm starts for type 1 upgrades; only a finished file
     * that passes fileCheck moves on to flashing.
     */
    Downloader.OnDownloaderListener downloaderListener = new Downloader.OnDownloaderListener() {
        @Override
        public void onDownloadError(int i, String s) {

            L.i(TAG, "onDownloadError: "+i+"  "+s);
            // Reports status 4 with the downloader's int code turned into a string as the error
            // code, together with its message.
            onStatusChanged(4, currentUpdradeBean!=null?currentUpdradeBean.getType():-1, mDevId, new Result(String.valueOf(i),
                    s));
        }

        @Override
        public void onDownloadFinish(String s) {
            // s is the path of the downloaded file; both its size and its MD5 must match the bean
            // before it is flashed.
            if (fileCheck(s, currentUpdradeBean)) {

                L.i(TAG, "onDownloadFinish: " + s);
                ((MeshOtaModel) mModel).startOTA(currentUpdradeBean,s);
            } else {
                // A file that fails the check is reported as status 4 with code -1 and the text
                // download fail instead of being flashed.
                onStatusChanged(4, currentUpdradeBean!=null?currentUpdradeBean.getType():-1, mDevId, new Result(String.valueOf(-1),
                        "download fail"));
            }
        }

        @Override
        public void onDownloadProgress(int i) {

            // Download progress is only written out here; the progress the user sees comes from
            // the model's onProgress callback.
            L.i(TAG, "onDownloadProgress: "+i);

        }
    };


    //region BLE bluetooth radio opens and closes.
    private BroadcastReceiver mBleStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // EXTRA_STATE defaults to 0, which matches neither STATE_OFF nor STATE_ON, so an
                // intent without it changes nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                L.i(TAG,"bluetooth state change:"+state );
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        L.i(TAG, "ble is off");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        L.i(TAG, "ble is on");
                        // Turning Bluetooth on retries the mesh scan, but initConnection starts it
                        // only when the device is not already locally online.
                        initConnection();
                        break;
                }
            }
        }
    };

    /**
     * Returns true only when the file at path n exists, its length equals the bean's file size,
     * and its Base64 MD5 equals the bean's md5; an IOException while hashing counts as a mismatch.
     */
    private boolean fileCheck(String n, BLEUpgradeBean bleUpgradeBean) {
        File file = new File(n);
        if (!file.exists()) {
            return false;
        }

        if (file.length() != bleUpgradeBean.getFileSize()) {
            return false;
        }
        try {
            return MD5Util.md5AsBase64(file).equals(bleUpgradeBean.getMd5());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Runs the meshAction route with action meshScan; this is how the class restarts mesh
     * discovery after a failure, after a success, or when Bluetooth comes on.
     */
    private void startMeshClient() {
        L.v(TAG, "startMeshClient.");
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "meshAction").putString("action", "meshScan"));
    }

    /**
     * In OTAPresenter.checkWifiSignal, false sends every non-null signal result to the weak-signal
     * dialog, so the user is asked before confirm runs.
     */
    @Override
    public boolean moduleCheckSupport() {
        return false;
    }

    @Override
    public void confirm() {

        // Starts from the first entry, so the list must be non-empty and hold BLEUpgradeBean
        // objects; the loop then moves to an entry with upgrade status 1, ending on the last such
        // entry if there are several.
        currentUpdradeBean = (BLEUpgradeBean) upgradeInfoBeanList.get(0);
        for (UpgradeInfoBean iotUpgradeInfo : upgradeInfoBeanList) {
            if (iotUpgradeInfo.getUpgradeStatus() == 1) {
                currentUpdradeBean = (BLEUpgradeBean) iotUpgradeInfo;
                continue;
            }
        }

        // Type 0 is flashed by the model without a download; type 1 needs the device to be locally
        // reachable; any other type does nothing here.
        if (currentUpdradeBean.getType() == 0) {
            mModel.startOTA();
        } else if (currentUpdradeBean.getType() == 1) {

            if (mModel.getDeviceBean(mDevId).isLocalOnline()) {
                // Reports start (100) and then 0 percent progress (2) before the download begins,
                // so the view shows the upgrading state while the package is fetched.
                onStatusChanged(100, currentUpdradeBean!=null?currentUpdradeBean.getType():-1, mDevId, null);
                L.i("MeshOTAPresenter_progress_time", "getIsLocalOnline");
                iView.setProgressBarLeftText(true, mContext.getString(R.string.ota_upgrading_firmware));
                onStatusChanged(2, currentUpdradeBean.getType(), mDevId, 0);
                ((MeshOtaModel) mModel).downloadUpgradePackage(currentUpdradeBean, downloaderListener);

            } else {
                // When the device is not locally online, a scan starts if Bluetooth is on and a
                // disconnect tip is shown; otherwise the user is asked to turn Bluetooth on. Both
                // dialogs cast mContext, so it must be an Activity.
                if (BluetoothUtils.isBluetoothEnabled()) {
                    startMeshClient();
                    FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.bluemesh_device_disconnect_tip), null);
                } else {
                    FamilyDialogUtils.simpleTipDialog((Activity) mContext, mContext.getString(R.string.bluemesh_please_open_bluetooth), null);
                }
            }
        }
    }

    /**
     * Called from the OTAPresenter constructor, so it runs before this class's field initializers
     * and constructor body; the listener reads fields only later, when callbacks arrive.
     */
    @Override
    public OTABaseModel getModel(Context context, String devId, IOtaUpdateView iView) {
        return new MeshOtaModel(context, mHandler, devId, this, new IExtOtaListener() {
            @Override
            public void onFailure(int type, String s, String s1) {
                L.i(TAG, "onUpgrade otaType:" + type + "   onFailure:" + s + "  " + s1);
                // A failure reports status 4 with the SDK's code and message, then restarts the
                // mesh scan.
                MeshOTAPresenter.this.onStatusChanged(4, currentUpdradeBean!=null?currentUpdradeBean.getType():type, mDevId, new Result(s, s1));
                startMeshClient();
            }

            @Override
            public void onFailureWithText(int i, String s, OTAErrorMessageBean otaErrorMessageBean) {

            }

            @Override
            public void onProgress(int type, int percent, int p2) {
                L.i(TAG, "onUpgrade otaType:" + type + "   percent:" + percent);
                // percent is forwarded as the payload of status 2.
                MeshOTAPresenter.this.onStatusChanged(2, currentUpdradeBean!=null?currentUpdradeBean.getType():type, mDevId, percent);
            }

            @Override
            public void onStatusChanged(int status, int type) {
                // Only status 5, waiting for the device to wake, is forwarded; other statuses are
                // dropped.
                if(status== 5){
                    L.d(TAG, "onUpgrade otaType:" + type + " onWaking...");
                    MeshOTAPresenter.this.onStatusChanged(5, currentUpdradeBean!=null?currentUpdradeBean.getType():type, mDevId, null);
                }
            }

            @Override
            public void onSuccess(int msg) {
                L.i(TAG, "onUpgrade onSuccess:"+msg);
                // msg 1 only changes the label to the reconnection text. Any other value counts as
                // finished: it restarts the scan, reports status 3, and runs confirm again if
                // another entry still has upgrade status 1.
                if (msg != 1) {
                    startMeshClient();
                    MeshOTAPresenter.this.onStatusChanged(3, currentUpdradeBean!=null?currentUpdradeBean.getType():msg, mDevId, null);
                    if (checkContinueOta())
                        confirm();
                } else {
                    iView.setProgressBarLeftText(true, mContext.getText(com.calverex.smart.base.R.string.bluetooth_reconnection).toString());
                }
            }

            @Override
            public void onTimeout(int type) {
                // Timeouts are acted on only while a type 0 entry is chosen.
                if(currentUpdradeBean!=null&&currentUpdradeBean.getType()==0)
                    otaTimeOut();
            }
        });
    }

    /**
     * Starts the mesh scan only when the device is not locally online and Bluetooth is enabled;
     * the Bluetooth receiver calls it on STATE_ON.
     */
    public void initConnection() {
        if (!mModel.getDeviceBean(mDevId).isLocalOnline() && BluetoothUtils.isBluetoothEnabled()) {
            startMeshClient();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is nulled after unregistering, so a second onDestroy does not unregister it
        // again.
        if(mContext!=null&&mBleStatusReceiver!=null){
            mContext.unregisterReceiver(mBleStatusReceiver);
            mBleStatusReceiver=null;
        }
    }

    /**
     * mContext is set by the super constructor, so the receiver is registered only when a context
     * was passed. The field initializer has already created it by this point. On API 26 and above,
     * registration goes through RouteTask.registerReceiver.
     */
    public MeshOTAPresenter(Context context, String devId, String mMeshId, IOtaUpdateView iView) {
        super(context, devId, iView);
        this.mMeshId = mMeshId;
        if(mContext!=null){
            //添加广播接收器
            IntentFilter stateChangeFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                RouteTask.registerReceiver(mContext, mBleStatusReceiver, stateChangeFilter);
            else
                mContext.registerReceiver(mBleStatusReceiver, stateChangeFilter);
        }
    }

    @Override
    public void queryProgress(int type) {

    }

    @Override
    public void newVersionUpdate(List<UpgradeInfoBean> upgradeInfoBeanList) {
        // After the base handling, shows the description of the first entry with upgrade status 1,
        // if there is one.
        super.newVersionUpdate(upgradeInfoBeanList);
        for (UpgradeInfoBean upgradeInfo : upgradeInfoBeanList) {
            if (upgradeInfo.getUpgradeStatus() == 1) {
                iView.setDescription(upgradeInfo.getUpgradingDesc());
                break;
            }
        }
    }

    @Override
    public void updatingUI(List<UpgradeInfoBean> upgradeInfoBeanList) {
        super.updatingUI(upgradeInfoBeanList);
        // Adds the description of the entry chosen by confirm; before confirm, only the base
        // handling runs.
        if(currentUpdradeBean!=null)
            iView.setDescription(currentUpdradeBean.getUpgradingDesc());

    }

    @Override
    public String getSingleVerion() {
        // Returns an empty string unless an entry has been chosen and its upgrade status is 1 or
        // 2; a chosen entry with status 0 therefore gives "".
        if (currentUpdradeBean == null || (currentUpdradeBean.getUpgradeStatus() != 1 && currentUpdradeBean.getUpgradeStatus() != 2))
            return "";
        return currentUpdradeBean.getVersion();
    }


    /**
     * True when any entry still has upgrade status 1, and false for a null or empty list;
     * onSuccess uses it to chain the next upgrade.
     */
    private boolean checkContinueOta() {

        if (upgradeInfoBeanList == null || upgradeInfoBeanList.size() == 0) {
            return false;
        }
        for (UpgradeInfoBean iotUpgradeInfo : upgradeInfoBeanList) {
            if (iotUpgradeInfo.getUpgradeStatus() == 1) {
                return true;
            }
        }

        return false;
    }
}
