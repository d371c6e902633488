/*
 * Gives other modules firmware-upgrade entry points for a device. It decides whether the device
 * can upgrade, can first run a check through the registered AbsOTACheckService, and then routes to
 * update_firmware with the device id and the night flag. It also keeps one IOtaBehaviorListener,
 * set by setOtaBehaviorListener and cleared by onDestroy, and passes back presses during a forced
 * upgrade to it.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaBehaviorListener;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.List;

@ThingService("com.calverex.smart.panel.ota.service.AbsOtaCallerService")
public class OtaCallerService extends AbsOtaCallerService {

    private static final String TAG = "OtaCallerService";
    private IOtaBehaviorListener mBehavior;

    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin iThingDevicePlugin = PluginManager.service(IThingDevicePlugin.class);
        return iThingDevicePlugin == null ? null :iThingDevicePlugin.getDevListCacheManager().getDev(devId);
    }

    @Override
    public void goFirmwareUpgrade(Context context, String devId) {
        goFirmwareUpgrade(context,devId,false);
    }

    @Override
    public void goFirmwareUpgradeWithCheck(Context context, final String devId, final boolean isNight) {
        // The check service is looked up by its interface name on each call; if it is not
        // registered, the call does nothing.
        AbsOTACheckService absOTACheckService = MicroServiceManager.getInstance().findServiceByInterface(AbsOTACheckService.class.getName());

        if (absOTACheckService == null) {
            return ;
        }

        absOTACheckService.check(context, devId, new IOTACheckResult() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.logWithPairs("goFirmwareUpgradeWithCheck: error code: ", errorCode, ", error msg: ", errorMessage, TAG);
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> beans, OTACheckStatusEnum otaCheckStatus) {
                // Routes on any success whatever the status, including NO_NEW_VERSION; errors are
                // only logged.
                goFirmwareUpgrade(context, devId, isNight);
            }
        });
    }

    @Override
    public boolean hasObserver() {
        return mBehavior != null;
    }

    @Override
    public boolean isSupportUpgrade(String devId) {
        // Example: a shared device, or one whose otaUpgradeModes is null or empty, returns false;
        // a cached, non-shared device with at least one mode returns true.
        DeviceBean deviceBean = getDeviceBean(devId);
        // An AP direct device qualifies from its cached firmware alone, which needs both a current
        // version and a file path, even if the device is missing from the device cache.
        if (DeviceUtils.isApDirectDev(devId)){
            FirmwareUpgradeInfoBean firmwareUpgradeInfoBean = OtaUseCaseManager.getInstance().getOtaUseCase().getLocalDevFirmwareCache().getFirmwareInfo(devId);
            if (firmwareUpgradeInfoBean != null && !TextUtils.isEmpty(firmwareUpgradeInfoBean.getCurrentVersion())
                    && !TextUtils.isEmpty(firmwareUpgradeInfoBean.getFilePath())){
                return true;
            }
        }
        //May not support the ability OTA
        if (deviceBean == null
                || deviceBean.getOtaUpgradeModes() == null
                || deviceBean.getOtaUpgradeModes().isEmpty()
                || deviceBean.isShare) {
            LogUtils.logWithPrefix("isSupportUpgrade: may not support ota ability, devId: ", devId, TAG);
            return false;
        }
        return true;
    }

    @Override
    public void notifyForceUpgradeBehavior(Activity activity) {
        L.d(TAG, "notifyForceUpgradeBehavior: Do force updating back logic by self");
        // Without a listener the back press is only logged.
        if(mBehavior != null) {
            mBehavior.onBackPressedWhenForceUpgrading(activity);
        }
    }

    @Override
    public void onDestroy() {
        mBehavior = null;
    }

    @Override
    public void setOtaBehaviorListener(IOtaBehaviorListener behavior) {
        mBehavior = behavior;
    }

    @Override
    public void goFirmwareUpgrade(Context context, String devId, boolean isNight) {
        // Unsupported devices are logged and not routed.
        if(!isSupportUpgrade(devId)){
            LogUtils.logWithPrefix("goFirmwareUpgrade: may not support ota ability, devId: ", devId, TAG);
            return;
        }
        // OtaModuleApp handles update_firmware by handing this bundle, with its devId and isNight
        // keys, to the firmware upgrade details activity.
        UrlBuilder urlBuilder = new UrlBuilder(context, "update_firmware");
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        bundle.putBoolean("isNight", isNight);
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }
}
