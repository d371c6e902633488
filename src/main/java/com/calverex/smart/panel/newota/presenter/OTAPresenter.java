/*
 * Base presenter for firmware upgrade screens. Its constructor asks the subclass for a model
 * through getModel. onStatusChanged turns status codes 100, 2, 5, 3 and 4 into calls to the
 * abstract otaStart, otaProgress, otaWaitWaking, otaSuccess and otaFailed hooks. checkWifiSignal
 * asks the model for signal strength and, based on the result and moduleCheckSupport, either calls
 * confirm at once or asks the user first. handleMessage reacts to cancel results and to an RSSI
 * timeout that releases countDownLatch and proceeds with confirm; the auto-upgrade switch methods
 * act only when the model is an OTANormalModel.
 */
package com.calverex.smart.panel.newota.presenter;

import android.content.Context;
import android.os.Message;

import com.calverex.ota.R;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panel.newota.model.OTABaseModel;
import com.calverex.smart.panel.newota.model.OTANormalModel;
import com.calverex.smart.panel.newota.view.IOTAView;
import com.calverex.smart.panel.newota.view.IOtaUpdateView;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.utils.ActivityStackUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.concurrent.CountDownLatch;

/**
 * description：公共接口
 */
public abstract class OTAPresenter extends BasePresenter implements IOTAView.IOTAControlModel {

    /**
     * Uses the runtime subclass name, so each subclass gets its own tag.
     */
    protected final String TAG = this.getClass().getSimpleName();

    protected OTABaseModel mModel;
    protected Context mContext;
    protected String mDevId;
    protected IOtaUpdateView iView;
    /**
     * When it is non-null with a count above 0, handleMessage counts it down on OTA_QUERY_RSSI;
     * onDestroy drops the reference.
     */
    protected CountDownLatch countDownLatch;

    /**
     * Message codes for handleMessage; OTA_QUERY_RSSI has the same value as start status 100, but
     * the two codes are handled in separate switches.
     */
    public static final int OTA_QUERY_RSSI = 100;
    public static final int OTA_CANCEL_FAILED=18;
    public static final int OTA_CANCEL_SUCCESS=19;

    /**
     * Ignores both arguments and reports only whether any activity is in the foreground.
     */
    public boolean isForeground(Context context,String devId) {
        return null != ActivityStackUtil.getForeActivity();
    }


    /**
     * Called from the three-argument constructor before subclass fields are initialized, so
     * implementations must not rely on their own fields at that moment.
     */
    public abstract OTABaseModel getModel(Context context, String devId, IOtaUpdateView iView);

    /**
     * Leaves mModel, mDevId and iView null, so methods that use them need the other constructor.
     */
    public OTAPresenter(Context mContext) {
        this.mContext = mContext;
    }

    public OTAPresenter(Context context, String devId, IOtaUpdateView iView) {
        this.mContext = context;
        this.mDevId = devId;
        this.iView = iView;
        mModel = getModel(context, devId, iView);

    }

    /**
     * 获取文件大小
     *
     * @param fileSize (B)
     * @return MBs
     */
    public String getFileSizeMB(long fileSize) {

        // Uses binary units: 1536 gives 1.50KB and 1048576 gives 1.00MB, rounded half up to two
        // decimals; negative sizes match neither range and reach the MB branch.
        if (fileSize >= 0 && fileSize < 1024) {
            return fileSize + "B";
        }
        if (fileSize >= 1024 && fileSize < 1048576) {
            DecimalFormat df2 = new DecimalFormat("#.00");
            df2.setRoundingMode(RoundingMode.HALF_UP);
            double KB = fileSize / 1024.00;
            return df2.format(KB) + "KB";
        }
        double MB = fileSize / 1048576.00;
        DecimalFormat df2 = new DecimalFormat("#.00");
        df2.setRoundingMode(RoundingMode.HALF_UP);
        return df2.format(MB) + "MB";
    }

    /**
     * Subclasses return false to make checkWifiSignal always ask the user when a signal result
     * arrives.
     */
    public boolean moduleCheckSupport() {
        return true;
    }

    /**
     * Does nothing here; subclasses start the actual upgrade in this method.
     */
    public void confirm() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case OTA_CANCEL_FAILED:
                // msg.obj must be a Result; its error text is shown in a dialog that has only a
                // confirm button.
                Result result= (Result) msg.obj;
                iView.showDialog("",result.error,"",mContext.getString(com.calverex.smart.base.R.string.Confirm),new BooleanConfirmAndCancelListener(){

                    @Override
                    public boolean onCancel(Object data) {
                        return false;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
                break;
            case OTA_CANCEL_SUCCESS:
                iView.refreshPage();
                break;

            case OTA_QUERY_RSSI:
                L.d(TAG, "OTA_QUERY_RSSI");
                // A positive count means no signal reply has released the latch yet, so the
                // timeout counts it down and goes on to confirm. If a reply already counted it
                // down, the timeout does nothing.
                if(countDownLatch != null && countDownLatch.getCount()>0){
                    L.d(TAG, "not received signal");
                    countDownLatch.countDown();
                    iView.hideLoadingView();
                    confirm();
                }
                break;
        }
        // Every message is also passed on to BasePresenter.
        return super.handleMessage(msg);
    }

    /**
     * T型升级开始
     *
     * @param otaType
     * @param devId
     */
    public abstract void otaStart(int otaType, String devId, Object msg);

    /**
     * T型升级进度
     *
     * @param otaType
     * @param devId
     */
    public abstract void otaProgress(int otaType, String devId, Object msg);

    /**
     * T型升级唤醒设备、等待上报
     *
     * @param otaType
     * @param devId
     */
    public abstract void otaWaitWaking(int otaType, String devId, Object msg);

    /**
     * 升级成功
     *
     * @param otaType
     * @param devId
     */
    public abstract void otaSuccess(int otaType, String devId, Object msg);

    /**
     * 升级失败
     *
     * @param otaType
     * @param devId
     */
    public abstract void otaFailed(int otaType, String devId, Object msg);

    /**
     * 是否开启自动升级
     */

    public void checkForAutoUpgradeSwitchState() {

        // Only OTANormalModel supports the auto-upgrade state; with any other model, this method
        // does nothing.
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).getAutoUpgradeState(new IThingDataCallback<Integer>() {

                @Override
                public void onError(String errorCode, String errorMessage) {

                    iView.showAutoUpgradeStateAfterChange(false);
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                }

                @Override
                public void onSuccess(Integer autoUpgradeState) {

                    // State 1 is shown as on, and any other value as off.
                    iView.showAutoUpgradeStateAfterChange(autoUpgradeState == 1);
                }
            });
        }
    }

    public void modifyAutoUpgradeSwitchState(boolean autoUpdateState) {

        ProgressUtils.showLoadViewInPage(mContext, mContext.getString(com.calverex.smart.base.R.string.loading));
        if (mModel instanceof OTANormalModel) {
            ((OTANormalModel) mModel).switchAutoUpgradeState(autoUpdateState ? 1 : 0, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    // On error the switch is shown in the opposite of the requested state, which
                    // reverts the user's toggle.
                    iView.showAutoUpgradeStateAfterChange(!autoUpdateState);
                    ProgressUtils.hideLoadingViewInPage();
                    NetworkErrorHandler.showErrorTip(mContext, errorCode, errorMessage);
                }

                @Override
                public void onSuccess() {
                    ProgressUtils.hideLoadingViewInPage();
                }
            });
        }
    }

    public void checkWifiSignal() {

        // On error, the upgrade button is restored and the message shown. A true result with
        // module support goes straight to confirm. False, or an unsupported module, asks the user
        // first, and a null result also proceeds to confirm.
        mModel.queryWifiSignal(new IThingDataCallback<Boolean>() {

            @Override
            public void onError(String s, String s1) {
                iView.hideLoadingView();
                iView.showOperationButton();
                iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
                iView.showDialog("", s1, "", mContext.getString(R.string.ota_I_know), new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                });
            }

            @Override
            public void onSuccess(Boolean result) {
                if (result != null) {
                    if (result && moduleCheckSupport()) {
                        iView.hideLoadingView();
                        confirm();
                    } else {
                        // Cancel restores the upgrade button; confirm goes ahead with the upgrade
                        // despite the weak signal.
                        iView.showDialog(null, mContext.getString(R.string.ota_wifi_signal_weak_tips), mContext.getString(R.string.ota_I_know), mContext.getString(R.string.ota_still_update), new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object data) {
                                iView.hideLoadingView();
                                iView.showOperationButton();
                                iView.setOperationButtonText(mContext.getString(R.string.ota_upgrade));
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object data) {
                                iView.hideLoadingView();
                                confirm();
                                return true;
                            }
                        });
                    }
                } else {
                    iView.hideLoadingView();
                    confirm();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The model is released along with the presenter, and the latch is dropped so a later RSSI
        // timeout finds nothing to count down.
        if (null != mModel) {
            mModel.onDestroy();
        }
        countDownLatch=null;
    }

    @Override
    public void onStatusChanged(int status, int otaType,String devId, Object msg) {
        // Status codes other than these five are ignored.
        switch (status) {
            case 100:
                otaStart(otaType, devId, msg);
                break;
            case 2:
                otaProgress(otaType, devId, msg);
                break;
            case 5:
                otaWaitWaking(otaType, devId, msg);
                break;
            case 3:
                otaSuccess(otaType, devId, msg);
                break;
            case 4:
                otaFailed(otaType, devId, msg);
                break;
            default:
                break;
        }
    }


}
