/*
 * Decides whether a cached device can be shared to Google Home and, if so, opens a commissioning
 * window on it and hands the pairing code to the Google Home app. isSupportGoogleHomeShare runs a
 * chain of checks and answers false at the first one that fails. startGoogleHomeShare asks a
 * multiple-fabric device instance to send the enhanced commissioning command, keeps a loading
 * dialog up until it answers, parses the returned setup code with the Matter activator and passes
 * the result to launchGoogleHome. launchGoogleHome starts the Google Home Matter setup activity
 * with an explicit intent carrying the pairing code, vendor and product ids.
 */
package com.calverex.smart.device.sharedevice.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import androidx.annotation.RequiresApi;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.sharedevice.sdk.utils.DialogUtil;
import com.calverex.smart.device.sharedevice.sdk.utils.GMSHelper;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.utilscore.config.ThingAppConfig;
import com.calverex.utilscore.config.ThingRegionEnum;

public class GoogleHomeShareManager implements IGoogleHomeShareManager {

    private static final String TAG = "GoogleHomeShareManager";

    @Override
    public void isSupportGoogleHomeShare(String devId, IThingResultCallback<Boolean> callback) {
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service == null) {
            callback.onSuccess(false);
            return;
        }
        DeviceBean deviceBean = service.getDevListCacheManager().getDev(devId);
        if(ThingAppConfig.getRegionType() != ThingRegionEnum.INTERNATION) {
            callback.onSuccess(false);
            return;
        }
        if(!PackConfig.staticValueBoolean("is_support_google_home_app_api", false)) {
            callback.onSuccess(false);
            return;
        }
        if (!GMSHelper.isGMSAvailable()) {
            callback.onSuccess(false);
            return;
        }
        IThingMatterDevicePlugin plugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if ((plugin == null ? null : plugin.getMatterDevActivatorInstance()) == null) {
            callback.onSuccess(false);
            return;
        }
        if (deviceBean == null) {
            callback.onSuccess(false);
            return;
        }
        if(!deviceBean.isThingMatter()) {
            callback.onSuccess(false);
            return;
        }
        // Any positive protocol attribute rejects the device, even one that is Matter.
        if(deviceBean.getProtocolAttribute() > 0) {
            callback.onSuccess(false);
            return;
        }
        callback.onSuccess(true);
    }

    /**
     * The explicit class name targets the Google Home app's proxy activity; if that app is absent,
     * startActivity throws ActivityNotFoundException before the callback runs.
     */
    public void launchGoogleHome(Context context, SetupPayload setupPayload, IResultCallback callback) {
        Intent intent = new Intent();
        intent.setAction("com.google.android.gms.home.matter.ACTION_COMMISSION_DEVICE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_MANUAL_PAIRING_CODE", setupPayload.manualCode);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_DEVICE_NAME", "");
        // The expiration uses the boot-relative clock plus 120000 ms, i.e. two minutes ahead; at
        // 5,000,000 ms uptime it is 5,120,000.
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_COMMISSIONING_WINDOW_EXPIRATION", SystemClock.elapsedRealtime() + 120000);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_VENDOR_ID", setupPayload.vendorId);
        intent.putExtra("com.google.android.gms.home.matter.EXTRA_PRODUCT_ID", setupPayload.productId);
        intent.setClassName("com.google.android.apps.chromecast.app", "com.google.android.apps.chromecast.app.setup.discovery.packages.matter.proxy.MatterSetupProxyActivity");
        context.startActivity(intent);
        // Success here means the activity was launched, not that Google Home finished
        // commissioning.
        callback.onSuccess();
    }

    @Override
    public void startGoogleHomeShare(Context context, String devId, IResultCallback callback) {
        // A missing plugin and a missing device instance both report code -10070.
        IThingMatterDevicePlugin matterDevicePlugin = PluginManager.service(IThingMatterDevicePlugin.class);
        if(matterDevicePlugin == null) {
            callback.onError("-10070", "service is null");
            return;
        }
        IThingMatterMultipleFabricDevice matterMultipleFabricDeviceInstance = matterDevicePlugin.newMatterMultipleFabricDeviceInstance(devId);
        if(matterMultipleFabricDeviceInstance == null) {
            callback.onError("-10070", "service is null");
            return;
        }
        // Both onSuccess and onError hide this dialog; onNetworkInfo only logs the SSID.
        DialogUtil.showLoading(context);
        matterMultipleFabricDeviceInstance.sendEnhancedCommissioningCommand(true, new IThingMultipleFabricCallback() {
            @Override
            public void onNetworkInfo(String ssid) {
                LogUtils.logInfoPair("startCommissioning - ssid: ", ssid, TAG);
            }

            @RequiresApi
            @Override
            public void onSuccess(IThingMatterMultipleFabricDevice.SetupCodePayload setupCodePayload) {
                DialogUtil.hideLoading();
                // A missing activator and an unparseable setup code both give null, which leads to
                // the failure toast and code -10071.
                SetupPayload matterCode = matterDevicePlugin.getMatterDevActivatorInstance() == null ?
                        null : matterDevicePlugin.getMatterDevActivatorInstance().parseSetupCode(setupCodePayload.setupCode);
                if (matterCode == null) {
                    DialogUtil.showToast(context, context.getString(R.string.thing_share_device_to_googlehome_failed));
                    L.w(TAG, "matterCode is invalid");
                    callback.onError("-10071", "matterCode is invalid");
                    return;
                }
                // A Throwable from launchGoogleHome is only logged; since the callback's onSuccess
                // comes after startActivity, the callback gets no call in that case.
                try {
                    launchGoogleHome(context, matterCode, callback);
                } catch (Throwable t) {
                    L.w(TAG, t.getLocalizedMessage());
                }
            }

            // The device's error code and message reach the caller unchanged after the dialog is
            // hidden and the failure toast is shown.
            @Override
            public void onError(String code, String error) {
                DialogUtil.hideLoading();
                DialogUtil.showToast(context, context.getString(R.string.thing_share_device_to_googlehome_failed));
                callback.onError(code, error);
                L.w(TAG, "startCommissioning error : " + code + ", " + error);
            }
        });
    }
}
