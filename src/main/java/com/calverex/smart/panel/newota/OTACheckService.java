/*
 * Runs firmware update checks for single devices and whole homes, and hands the outcome to a
 * caller callback or opens the OTA details screen. Each device check first asks OTACheckUtils
 * whether the device allows checking. It then takes the OTA use case from OtaUseCaseManager and
 * the device's logic plugin from that use case. AP direct devices branch to a locally cached
 * firmware package instead of the server firmware list. Automatic checks are delegated to an
 * IOtaChecker kept in a field so that onDestroy can release it, and interactive checks show a page
 * loading view until the list request returns.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.FirmwareUpgradeInfoBean;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.biz.manager.OtaServiceManager;
import com.calverex.smart.ota.ui.kit.R;
import com.calverex.smart.ota.ui.kit.util.DeviceUtils;
import com.calverex.smart.panel.firmware.utils.FirmwareUtils;
import com.calverex.smart.panel.newota.check.ApConnectionOtaAutoChecker;
import com.calverex.smart.panel.newota.check.DevUpgradeAutoChecker;
import com.calverex.smart.panel.newota.check.IOtaChecker;
import com.calverex.smart.panel.newota.utils.Md5Utils;
import com.calverex.smart.panel.newota.utils.OTACheckUtils;
import com.calverex.smart.panel.ota.OtaUseCaseManager;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin;
import com.calverex.smart.panel.ota.api.IOtaUseCase;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.panel.ota.enums.OTACheckStatusEnum;
import com.calverex.smart.panel.ota.listener.IUpdateInfoCallBack;
import com.calverex.smart.panel.ota.service.AbsOTACheckService;
import com.calverex.smart.panel.ota.utils.OtaEntranceUtils;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingOTAService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;
import java.util.Map;

@ThingService("com.calverex.smart.panel.ota.service.AbsOTACheckService")
public class OTACheckService extends AbsOTACheckService {


    private static final String TAG = "OTACheckService";
    /**
     * Holds only the checker made by the latest autoCheck; each call replaces it, so onDestroy
     * releases just that one.
     */
    IOtaChecker otaChecker ;

    @Override
    public void autoCheck(final Context currentActivity, String devId) {
        autoCheck(currentActivity,devId,null);
    }

    @Override
    public void check(Context mContext, String devIdStr) {
        check(mContext,devIdStr,false);
    }

    /**
     * 检测是否有新版本可以升级
     */
    @Override
    public void autoCheck(final Context currentActivity, String devId, IOTACheckResult result) {
        // Defaults isNight to false; result is null when reached from the two-argument overload.
        autoCheck(currentActivity,devId, result,false);
    }

    @Override
    public void autoCheck(final Context currentActivity, String devId, IOTACheckResult result, boolean isNight) {
        // Unsupported devices get no checker, and the result callback is never invoked.
        if (!OTACheckUtils.supportUpgradeCheck(devId)){
            return;
        }
        // Picks the checker type by connection mode; the new instance overwrites the field before
        // it runs.
        if (DeviceUtils.isApDirectDev(devId)){
            otaChecker=new ApConnectionOtaAutoChecker();
        }else{
            otaChecker=new DevUpgradeAutoChecker();
        }
        otaChecker.autoCheck(currentActivity,devId,result,isNight);
    }

    @Override
    public void check(Context mContext, String mDevId, boolean isNight) {
        if (!OTACheckUtils.supportUpgradeCheck(mDevId)){
            return;
        }
        // The loading view is shown before any lookup, so each early return below has to hide it
        // again.
        ProgressUtils.showLoadViewInPage(mContext);
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (otaUseCase == null){
            ProgressUtils.hideLoadingViewInPage();
            return;
        }
        IOtaLogicPlugin otaLogicPlugin = otaUseCase.obtainOtaLogicPlugin(mDevId);
        if (otaLogicPlugin != null) {
            DeviceBean deviceBean = DeviceUtils.getDeviceBean(mDevId);
            // An AP direct device found by DeviceUtils skips the server list: its cached package
            // is verified synchronously, so the loading view can be hidden right after.
            if (deviceBean != null && DeviceUtils.isApDirectDev(mDevId)){
                checkDirectConnectionOta(mContext, deviceBean,otaUseCase,isNight);
                ProgressUtils.hideLoadingViewInPage();
                return;
            }
            // Any successful response opens the details page, whatever the list holds, including
            // an empty list.
            otaLogicPlugin.getFirmwareList(new IThingDataCallback<List<UpgradeInfoBean>>() {

                @Override
                public void onSuccess(List<UpgradeInfoBean> s) {
                    ProgressUtils.hideLoadingViewInPage();
                    OtaEntranceUtils.navigateToOtaDetails(mContext, mDevId,isNight);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // Casts the context to Activity to skip the dialog on a closing screen; the
                    // dialog has an empty title, shows only the message, and its confirm does
                    // nothing.
                    if(!((Activity)mContext).isFinishing()){
                        FamilyDialogUtils.showConfirmAndCancelDialog(mContext,"", errorMessage, new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {

                            }
                        });
                    }
                    ProgressUtils.hideLoadingViewInPage();
                }
            });
        } else {
            ProgressUtils.hideLoadingViewInPage();
        }
    }

    /**
     * Opens the details page only when the cached firmware file for the device matches its
     * recorded MD5; otherwise it shows the download-before-OTA toast and stays put.
     */
    private void checkDirectConnectionOta(Context context, DeviceBean deviceBean, IOtaUseCase otaUseCase, boolean isNight){
        FirmwareUpgradeInfoBean firmwareUpgradeInfoBean = otaUseCase.getLocalDevFirmwareCache().getFirmwareInfo(deviceBean.getDevId());
        if (Md5Utils.verifyPackageFile(firmwareUpgradeInfoBean.getFilePath(),firmwareUpgradeInfoBean.getMd5())){
            OtaEntranceUtils.navigateToOtaDetails(context, deviceBean.getDevId(),isNight);
        }else{
            ThingToast.show(context,context.getString(R.string.thing_direct_connection_download_before_ota));
        }
    }

    @Override
    public void check(Context context, String devId, IOTACheckResult result) {
        if (!OTACheckUtils.supportUpgradeCheck(devId)) {
            return;
        }
        // Uses the shared base loading string rather than the plain showLoadViewInPage used by the
        // other check.
        ProgressUtils.showLoadViewInPage(context, context.getString(com.calverex.smart.base.R.string.loading));
        checkFirmwareStatus(devId, result);
    }

    /**
     * Reports an error to otaCheckResult when the device is not in the cache or has no OTA logic
     * plugin.
     */
    private void checkFirmwareStatus(String devId, final IOTACheckResult otaCheckResult) {
        // Looks the device up through the device plugin's list cache (see getDeviceBean), not
        // through DeviceUtils as the other check does.
        DeviceBean deviceBean = getDeviceBean(devId);
        if (deviceBean == null) {
            ProgressUtils.hideLoadingViewInPage();
            if (otaCheckResult != null) {
                otaCheckResult.onError("-1", "device not found");
            }
            return;
        }
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if (otaUseCase != null) {
            IOtaLogicPlugin otaLogicPlugin = otaUseCase.obtainOtaLogicPlugin(devId);
            if (otaLogicPlugin == null) {
                ProgressUtils.hideLoadingViewInPage();
                if (otaCheckResult != null) {
                    otaCheckResult.onError("-1", "ota logic plugin not found");
                }
                return;
            }
            // The wrapper maps the list onto a status and calls onFinished before reporting, so
            // the loading view closes before the caller hears the result.
            otaLogicPlugin.getFirmwareList(new OtaCheckResultCallbackWrapper(otaCheckResult) {

                @Override
                public void onFinished() {
                    // An IllegalArgumentException from hiding the view is printed and swallowed;
                    // otherwise it would escape onFinished before the wrapper reports the result.
                    try {
                        ProgressUtils.hideLoadingViewInPage();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void checkHomeFirmwares(String homeId, final IThingDataCallback<HomeUpgradeStatus> callback) {
        // Without a use case the callback is never called.
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if(otaUseCase == null){
            return;
        }
        otaUseCase.checkDevsNewVersionInHome(homeId, new IThingDataCallback<HomeUpgradeStatus>() {
            @Override
            public void onSuccess(HomeUpgradeStatus homeUpgradeStatus) {
                // A real status is cached under home_dev_has_new_version, and NOT_READY falls back
                // to that cached flag. Example: a NEW_VERSION answer stores true, so a later
                // NOT_READY reports NEW_VERSION; with nothing stored, NOT_READY reports
                // ALREADY_LATEST.
                if(homeUpgradeStatus != HomeUpgradeStatus.NOT_READY){
                    PreferencesUtil.set("home_dev_has_new_version", homeUpgradeStatus == HomeUpgradeStatus.NEW_VERSION);
                    if(callback != null){
                        callback.onSuccess(homeUpgradeStatus);
                    }
                }else{
                    boolean hasNewVersion = PreferencesUtil.getBoolean("home_dev_has_new_version", false);
                    if(callback != null){
                        callback.onSuccess(hasNewVersion ? HomeUpgradeStatus.NEW_VERSION :HomeUpgradeStatus.ALREADY_LATEST);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(callback != null){
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void fetchHomeFirmwares(String homeId, final IThingDataCallback<List<UpgradeDevListBean.UpgradeDeviceBean>> callback) {
        IOtaUseCase otaUseCase = OtaUseCaseManager.getInstance().getOtaUseCase();
        if(otaUseCase == null){
            return;
        }
        // Unwraps the response to its device list, passing getList() through as is; without a use
        // case the callback is never called.
        otaUseCase.getDevListWithNewVersion(homeId, new IThingDataCallback<UpgradeDevListBean>() {
            @Override
            public void onSuccess(UpgradeDevListBean upgradeDevListBean) {
                if(callback != null){
                    callback.onSuccess(upgradeDevListBean.getList());
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if(callback != null){
                    callback.onError(errorCode, errorMessage);
                }
            }
        });
    }

    private DeviceBean getDeviceBean(String devId){
        // Returns null when the device plugin service is not registered; otherwise it returns
        // whatever the list cache manager gives for the id.
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        return service == null ? null : service.getDevListCacheManager().getDev(devId);
    }

    /**
     * Turns a firmware list into one OTACheckStatusEnum for an IOTACheckResult. Subclasses supply
     * onFinished, which runs first on both success and error, even when no result callback was
     * given.
     */
    public static abstract class OtaCheckResultCallbackWrapper implements IThingDataCallback<List<UpgradeInfoBean>>{

        private final IOTACheckResult mOtaCheckResultCallback;

        public OtaCheckResultCallbackWrapper(IOTACheckResult otaCheckResult){
            mOtaCheckResultCallback = otaCheckResult;
        }

        @Override
        public void onSuccess(List<UpgradeInfoBean> firmwareStatusBeans) {
            onFinished();

            if(mOtaCheckResultCallback == null){
                return;
            }
            // A null or empty list is reported as NO_NEW_VERSION and passed through unchanged, so
            // receivers may get null.
            if(firmwareStatusBeans == null || firmwareStatusBeans.size() == 0){
                mOtaCheckResultCallback.onSuccess(firmwareStatusBeans, OTACheckStatusEnum.NO_NEW_VERSION);
            } else {
                // The order sets priority: no new version, then waiting for waking, then pending,
                // and READY only when none apply. A list matching several rules gets the first
                // match.
                if(FirmwareUtils.isNoNewVersionByList(firmwareStatusBeans)){
                    mOtaCheckResultCallback.onSuccess(firmwareStatusBeans, OTACheckStatusEnum.NO_NEW_VERSION);
                }else if(FirmwareUtils.hasHardwareWaitForWaking(firmwareStatusBeans)){
                    mOtaCheckResultCallback.onSuccess(firmwareStatusBeans, OTACheckStatusEnum.WAIT_FOR_WAKING);
                } else if(FirmwareUtils.hasHardwarePendingByList(firmwareStatusBeans)){
                    mOtaCheckResultCallback.onSuccess(firmwareStatusBeans, OTACheckStatusEnum.PENDING);
                }  else {
                    mOtaCheckResultCallback.onSuccess(firmwareStatusBeans, OTACheckStatusEnum.READY);
                }
            }
        }

        @Override
        public void onError(String code, String error) {
            onFinished();

            if(mOtaCheckResultCallback != null) {
                mOtaCheckResultCallback.onError(code, error);
            }
        }

        public abstract void onFinished();
    }

    @Override
    public void onDestroy() {
        // Runs the base cleanup first, then releases the latest auto checker if one was made.
        super.onDestroy();
        if (otaChecker != null) {
            otaChecker.onDestroy();
        }
    }


    @Override
    public void getUpdateInfo(String devId, Map<String, String> params, final IUpdateInfoCallBack<List<UpgradeInfoBean>> callBack) {
       // With no OTA service for the device nothing runs, and callBack is never invoked.
       IThingOTAService ota = OtaServiceManager.getInstance().getOtaService(devId);
        if (ota != null) {
            // ap direct connection OTA
            if(DeviceUtils.isApDirectDev(devId)){
                ota.getFirmwareUpgradeInfo(params, new IGetOtaInfoCallback() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                        callBack.onSuccess(upgradeInfoBeans);
                    }
                    @Override
                    public void onFailure(String s, String s1) {
                        callBack.onError(s, s1);
                    }
                });
            }else{
                // Other devices use the overload without params, so params is ignored for them.
                ota.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
                    @Override
                    public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                        callBack.onSuccess(upgradeInfoBeans);
                    }
                    @Override
                    public void onFailure(String s, String s1) {
                        callBack.onError(s, s1);
                    }
                });
            }
        }
    }
}
