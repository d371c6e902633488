/*
 * Drives the Matter share screen: it reads the "devId" extra from the launching intent, finds the
 * device in the cache, asks the multi-fabric device instance for an enhanced commissioning
 * payload, and passes the QR content, setup code, Wi-Fi name and status layers to the view. A
 * successful payload starts a countdown whose finish calls checkNetwork again with a fresh
 * request, so the code keeps renewing itself while the screen is open. onDestroy cancels the timer
 * and drops the device instance. refreshPassCode is the public entry point and simply delegates to
 * checkNetwork.
 */
package com.calverex.smart.device.sharedevice.matter.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.view.IMatterShareView;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public class MatterDeviceSharePresenter extends BasePresenter {
    private static final String TAG = "matter_share";
    private static final int COUNT_TIME = 180 * 1000;
    private final Activity mActivity;
    private final IMatterShareView mMatterView;
    private DeviceBean mDeviceBean;
    private String mDevId;
    /**
     * Null when the Matter plugin service is absent; checkNetwork then shows the network error
     * layer instead of requesting a code.
     */
    private IThingMatterMultipleFabricDevice mMatterMultipleFabricDevice;
    private CountDownTimer mCountDownTimer;
    public MatterDeviceSharePresenter(Activity activity, IMatterShareView matterView) {
        mActivity = activity;
        mMatterView = matterView;
        // When activity is null this early return leaves mDevId, mDeviceBean and the device
        // instance null, and checkNetwork then does nothing because of its null checks.
        if (mActivity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        if (intent != null){
            mDevId = intent.getStringExtra("devId");
            IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (devicePlugin != null){
                // A device missing from the device-list cache leaves mDeviceBean null, which also
                // makes checkNetwork return at once.
                mDeviceBean = devicePlugin.getDevListCacheManager().getDev(mDevId);
            }
        }
        mMatterMultipleFabricDevice = getMatterSdkInstance();
    }

    private IThingMatterMultipleFabricDevice getMatterSdkInstance() {
        IThingMatterMultipleFabricDevice sdk = null;
        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if (matterDevicePlugin != null) {
            sdk = matterDevicePlugin.newMatterMultipleFabricDeviceInstance(mDevId);
        }
        return sdk;
    }
    private void startCounter(int countDown) {
        // Posted to the main looper so the CountDownTimer is created and ticks on the main thread,
        // whichever thread the SDK callback ran on.
        new Handler(Looper.getMainLooper()).post(()->{
            // onDestroy clears the device instance; no timer is started once the screen is gone.
            if (mMatterMultipleFabricDevice == null) {
                return;
            }
            if (mCountDownTimer == null) {
                // countDown is in seconds: a payload duration of 180 gives 180000 ms with a tick
                // every 1000 ms, and onTick passes the remaining milliseconds to the view.
                mCountDownTimer = new CountDownTimer(countDown * 1000L, 1000) {
                    @Override
                    public void onTick(long l) {
                        mMatterView.updateCountDown(l);
                    }

                    @Override
                    public void onFinish() {
                        L.e(TAG, "reFresh");
                        // On expiry a new code is requested (isFresh true) and the loading layer
                        // is shown again.
                        checkNetwork(true, true);
                    }
                };
            }
            mCountDownTimer.start();
        });

    }

    public void checkNetwork(boolean isFresh, boolean isLoading) {
        if (mActivity == null || mMatterView == null || mDeviceBean == null) {
            return;
        }

        // Cancel before requesting so an old countdown cannot fire a second refresh while this
        // request is in flight.
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
        }

        // Status 0 goes with the loading text; every failure path below uses status 1 with its own
        // message.
        if (isLoading){
            mMatterView.updateLayerStatus(0, mActivity.getString(R.string.thing_matter_share_loading_desc));
        }

        // A payload is requested only when the instance exists and reports its pipeline available;
        // otherwise the network error layer is shown.
        if (mMatterMultipleFabricDevice  != null && mMatterMultipleFabricDevice.checkPipelineAvailable()){
            mMatterMultipleFabricDevice.sendEnhancedCommissioningCommand(isFresh, new IThingMultipleFabricCallback() {

                @Override
                public void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload payload) {
                    // A success with empty QR content is treated like error code 3059 and shows
                    // the same over-limit message.
                    if (TextUtils.isEmpty(payload.qrCodeContent)){
                        //多网络配网模式已达上限 get passcode fail
                        mMatterView.updateLayerStatus(1, mActivity.getString(R.string.thing_matter_share_over_limit_desc));
                    } else {
                        mMatterView.updateQrCode(payload.qrCodeContent);
                        mMatterView.updateSetUpCode(payload.setupCode);
                        //更新倒计时
                        startCounter(payload.duration);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e(TAG, "matter share errorCode:"+errorCode + " errorMsg:" + errorMessage);
                    // Only 3027 and 3059 get specific messages; any other code shows the generic
                    // QR failure text.
                    switch (errorCode){
                        case "3027":
                            mMatterView.updateLayerStatus(1, mActivity.getString(R.string.thing_matter_share_network_error));
                            break;
                        case "3059":
                            mMatterView.updateLayerStatus(1, mActivity.getString(R.string.thing_matter_share_over_limit_desc));
                            break;
                        default:
                            mMatterView.updateLayerStatus(1, mActivity.getString(R.string.thing_matter_share_get_qrcode_fail));
                            break;
                    }
                }

                @Override
                public void onNetworkInfo(String wifiName) {
                    mMatterView.updateWifiName(wifiName);
                }
            });
        } else {
            mMatterView.updateLayerStatus(1, mActivity.getString(R.string.thing_matter_share_network_error));
        }
    }

    @Override
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (mMatterMultipleFabricDevice != null) {
            mMatterMultipleFabricDevice = null;
        }
    }

    public void refreshPassCode(boolean isFresh, boolean isLoading) {
        checkNetwork(isFresh, isLoading);
    }
}
