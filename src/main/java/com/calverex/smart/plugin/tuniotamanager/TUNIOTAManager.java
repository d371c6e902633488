/*
 * Exposes device firmware-upgrade checks and actions to a plugin container, and relays
 * upgrade-completion events back to it. Each request method first checks the host context and the
 * device ID. It then looks up the caller and check services on demand, keeping each in a field
 * once found so later calls skip the lookup. Status requests answer 0 straight away when the
 * caller service says the device cannot be upgraded; otherwise they run an asynchronous check
 * whose result list is reduced by checkOTAUpgradeStatus. The instance registers on the SDK event
 * bus when built and unregisters in onContainerDestroy, and in between it forwards each
 * OTAResultEvent as a container event.
 */
package com.calverex.smart.plugin.tuniotamanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.panel.ota.OTAResultEvent;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.service.AbsOtaCallerService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusParams;
import com.calverex.smart.plugin.tuniotamanager.bean.CheckOTAUpgradeStatusResponse;
import com.calverex.smart.plugin.tuniotamanager.bean.OpenOTAUpgradeParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaCompletedParams;
import com.calverex.smart.plugin.tuniotamanager.bean.OtaStatusResponse;
import com.calverex.smart.sdk.ThingBaseSdk;

import java.util.List;

import devicemodel.DeviceModelUtil;

@ThingRequireApi(types = AbsOTACheckService.class)
public class TUNIOTAManager extends ThingBaseUniPlugin implements ITUNIOTAManagerSpec {

    private static final String TAG = "TUNIOTAManager";
    /**
     * Filled on demand by checkOTACheckServiceWithFailCB and left null while the lookup fails, so
     * a failed lookup is tried again on the next call.
     */
    private AbsOTACheckService otaCheckService;
    /**
     * Filled on demand by checkOtaCallerServiceWithFailCB with the same retry-until-found
     * behaviour as otaCheckService.
     */
    private AbsOtaCallerService otaCallerService;

    public TUNIOTAManager(TUNIContext context) {
        super(context);
        // This registration is what lets the event bus deliver OTAResultEvent to onEvent;
        // onContainerDestroy undoes it.
        ThingBaseSdk.getEventBus().register(this);
    }

    /**
     * Returns true when the ID is unusable, the reverse of the service checks below, and by then
     * the matching error has already gone to failCallback. An empty ID fails before the
     * device-model lookup, and an ID with no known device model fails second.
     */
    private boolean  checkDeviceID(@NonNull String deviceId, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        if (TextUtils.isEmpty(deviceId)) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return true;
        }
        if (DeviceModelUtil.getDeviceModel(deviceId) == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL);
            return true;
        }
        return false;
    }


    /**
     * Returns false after reporting UNDEFINED_SERVICE_ERROR. Once a service has been found it is
     * kept, so only calls made before the first successful lookup pay for it.
     */
    private boolean checkOTACheckServiceWithFailCB(ITUNIChannelCallback<ThingPluginResult> failCallback){
        if (otaCheckService == null) {
            otaCheckService = (AbsOTACheckService)MicroContext.findServiceByInterface(AbsOTACheckService.class.getName());
        }
        if (otaCheckService == null) {
            L.w(TAG, "AbsOTACheckService not found");
            TUNIResultUtil.error(failCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR,"AbsOTACheckService not found");
            return false;
        }
        return true;
    }

    /**
     * Same lookup-and-keep pattern as the check service, for the service that answers support
     * queries and starts upgrades.
     */
    private boolean checkOtaCallerServiceWithFailCB(ITUNIChannelCallback<ThingPluginResult> failCallback){
        if (otaCallerService == null) {
            otaCallerService = (AbsOtaCallerService)MicroContext.findServiceByInterface(AbsOtaCallerService.class.getName());
        }
        if (otaCallerService == null) {
            L.w(TAG, "AbsOtaCallerService not found");
            TUNIResultUtil.error(failCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR,"AbsOtaCallerService not found");
            return false;
        }
        return true;
    }


    @Override
    public void checkOTAUpgradeStatus(@NonNull CheckOTAUpgradeStatusParams params, ITUNIChannelCallback<ThingPluginResult<CheckOTAUpgradeStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Checks run in a fixed order, and each failing check reports its own error and returns,
        // so a request stops at its first failure.
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (checkDeviceID(params.deviceId, fail)) {
            return;
        }

        if (!checkOtaCallerServiceWithFailCB(fail)) {
            return;
        }

        // Unsupported devices get status 0 without the check service being needed, so a missing
        // check service only fails devices that can be upgraded.
        if (!otaCallerService.isSupportUpgrade(params.deviceId)) {
            CheckOTAUpgradeStatusResponse response = new CheckOTAUpgradeStatusResponse();
            response.status = 0;
            TUNIResultUtil.success(success, response);
            return;
        }


        if (!checkOTACheckServiceWithFailCB(fail)) {
            return;
        }

        // The check is asynchronous, so the request is settled from inside these callbacks rather
        // than when check returns.
        otaCheckService.check(getContext(), params.deviceId, new IOTACheckResult() {
            @Override
            public void onError(String errCode, String errMsg) {
                // The service's own error code and message are passed along with the plugin error
                // so the caller sees both.
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR, errCode, errMsg);
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoList, OTACheckStatusEnum status) {
                CheckOTAUpgradeStatusResponse response = new CheckOTAUpgradeStatusResponse();
                response.status = checkOTAUpgradeStatus(upgradeInfoList);
                TUNIResultUtil.success(success, response);
            }
        });

    }


    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Undoes the constructor's registration so no OTAResultEvent reaches onEvent after the
        // container is destroyed.
        ThingBaseSdk.getEventBus().unregister(this);
    }


    /**
     * Reached through the event-bus registration. A null event still produces a notification, with
     * deviceId and result left at their defaults.
     */
    public void onEvent(OTAResultEvent event) {
        OtaCompletedParams params = new OtaCompletedParams();
        if (event != null) {
            params.deviceId = event.getDeviceId();
            params.result = event.getResult();
        }
        onOtaCompleted(params);
    }

    @Override
    public void onOtaCompleted(OtaCompletedParams params) {
        // ota升级完成事件返回
        if (getUniContext() != null) {
            // Nothing is sent once the uni context is gone. The event goes out whether or not
            // registerOTACompleted was ever called.
            TUNIEventBus.sendEvent(getUniContext(), "TUNIOTAManager.onOtaCompleted", params);
        }
    }


    @Override
    public void openOTAUpgrade(@NonNull OpenOTAUpgradeParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        if (getContext() == null) {
            TUNIResultUtil.error(failCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        if (checkDeviceID(params.deviceId, failCallback)) {
            return;
        }
        if (!checkOtaCallerServiceWithFailCB(failCallback)) {
            return;
        }

        // Success is reported right after the firmware upgrade is started, so it means the start
        // was requested, not that the upgrade finished; completion comes later through onEvent and
        // onOtaCompleted.
        otaCallerService.goFirmwareUpgrade(getContext(), params.deviceId, false);
        TUNIResultUtil.success(successCallback);
    }

    /**
     * 0: 无更新，1: 有更新，2: 升级中
     */
    @Override
    public void otaStatus(@NonNull CheckOTAUpgradeStatusParams params, ITUNIChannelCallback<ThingPluginResult<OtaStatusResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (getContext() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        if (checkDeviceID(params.deviceId, fail)) {
            return;
        }

        if (!checkOtaCallerServiceWithFailCB(fail)) {
            return;
        }


        // Same path as checkOTAUpgradeStatus above; only the response type differs.
        if (!otaCallerService.isSupportUpgrade(params.deviceId)) {
            OtaStatusResponse response = new OtaStatusResponse();
            response.status = 0;
            TUNIResultUtil.success(success, response);
            return;
        }

        if (!checkOTACheckServiceWithFailCB(fail)) {
            return;
        }

        otaCheckService.check(getContext(), params.deviceId, new IOTACheckResult() {
            @Override
            public void onError(String errCode, String errMsg) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_CHECK_OTA_UPGRADE_STATUS_ERROR, errCode, errMsg);
            }

            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoList, OTACheckStatusEnum status) {
                OtaStatusResponse response = new OtaStatusResponse();
                response.status = checkOTAUpgradeStatus(upgradeInfoList);
                TUNIResultUtil.success(success, response);
            }
        });

    }

    @Override
    public void registerOTACompleted(ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> failCallback) {
        // Only acknowledges the call; completion events are broadcast from onOtaCompleted either
        // way.
        TUNIResultUtil.success(successCallback);
    }

    /*
     * Upgrade status 2 or 5 gives 2, upgrade status 1 gives 1, otherwise 0.
     * */
    private int checkOTAUpgradeStatus(List<UpgradeInfoBean> upgradeInfoList) {
        // A null or empty list means no update, so the result is 0.
        if (upgradeInfoList == null || upgradeInfoList.size() == 0) {
            return 0;
        }
        // The first non-null entry whose upgrade status is 1, 2 or 5 decides the result, so order
        // matters. For statuses [0, 1, 2] the scan returns 1 at the second entry and never reaches
        // the 2; entries with other statuses are skipped.
        for (UpgradeInfoBean upgradeInfo : upgradeInfoList) {
            if (upgradeInfo == null) {
                continue;
            }

            if (upgradeInfo.getUpgradeStatus() == 2 || upgradeInfo.getUpgradeStatus() == 5) {
                return 2;
            } else if (upgradeInfo.getUpgradeStatus() == 1) {
                return 1;
            }
        }
        // Reached when every entry is null or has a status other than 1, 2 and 5.
        return 0;
    }
}
