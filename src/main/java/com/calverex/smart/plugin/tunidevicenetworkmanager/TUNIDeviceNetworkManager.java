/*
 * Exposes device backup Wi-Fi operations to the plugin channel, and each method replies through
 * either its success or its fail callback. A caller must first call getDeviceNetworkManager with a
 * contextId and deviceId, which creates and caches a DeviceNetSetManager under that contextId.
 * Every other method looks up that cached manager and reports INCORRECT_PARAM when the contextId
 * is null or has no entry. Plugin-side NetworkInfo and NetworkBackupModel values are translated to
 * and from the SDK's CurrentWifiInfoBean and BackupWifiBean, with flags carried inside a JSON
 * string. Most asynchronous manager calls are paired with a TimeoutController that receives the
 * fail callback and is cancelled in both result callbacks.
 */
package com.calverex.smart.plugin.tunidevicenetworkmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SHA256Util;
import com.calverex.smart.device.net.DeviceNetSetManager;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckBackupNetworkAbilityResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanSwitchBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.CheckWhetherCanUpdateBackupNetworkResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GenerateBackupNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetBackupNetworkInfosResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetCurrentNetworkInfoResponse;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.GetDeviceNetworkManagerParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkBackupModel;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.NetworkInfo;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.SwitchBackupNetworkParams;
import com.calverex.smart.plugin.tunidevicenetworkmanager.bean.UpdateBackupNetworkParams;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiListInfo;
import com.calverex.smart.sdk.api.wifibackup.api.bean.BackupWifiResultBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.CurrentWifiInfoBean;
import com.calverex.smart.sdk.api.wifibackup.api.bean.SwitchWifiResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TUNIDeviceNetworkManager extends ThingBaseUniPlugin implements ITUNIDeviceNetworkManagerSpec {

    private static final String TAG = "TUNIDeviceNetworkManager";

    /**
     * Holds one manager per contextId and is the state shared by every method. Entries are added
     * only by getDeviceNetworkManager and are never removed here. A second registration with the
     * same contextId but a different deviceId keeps the first manager.
     */
    private HashMap<String, DeviceNetSetManager> managerHashMap = new HashMap<>();
    public TUNIDeviceNetworkManager(TUNIContext context) {
        super(context);
    }

    /**
     * Copies ssid, hashValue, network and signal directly, and wraps the optional flags in a JSON
     * object stored as originJSONString. For example, flags 3 yields {"flags":3}, while null flags
     * leave the string empty. Returns null only if building the JSON throws, and callers turn that
     * null into a METHOD_UNKNOWN error.
     */
    private CurrentWifiInfoBean SwitchNetworkInfoToCurrentWifiInfoBean(NetworkInfo param) {
        CurrentWifiInfoBean info = new CurrentWifiInfoBean();
        info.ssid = param.ssid;
        info.hash = param.hashValue;
        info.network = param.network;
        info.signal = param.signal;
        JSONObject originJSONObject = new JSONObject();
        try {
            // Set before the flags check so the bean never carries a null originJSONString, even
            // when no flags were supplied.
            info.originJSONString = "";
            if (param.flags != null) {
                originJSONObject.put("flags", param.flags);
                info.originJSONString = originJSONObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return info;
    }

    @WorkerThread
    @Override
    public void checkBackupNetworkAbility(@NonNull CheckBackupNetworkAbilityParams params, ITUNIChannelCallback<ThingPluginResult<CheckBackupNetworkAbilityResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // The same two-step guard opens every manager-based method: first reject a null contextId,
        // then reject a contextId that getDeviceNetworkManager never registered. Both cases report
        // INCORRECT_PARAM and stop before touching the device.
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Answered synchronously by the manager, so success is called on the same thread with no
        // timeout.
        boolean result = manager.isSupportBackupNetwork();
        CheckBackupNetworkAbilityResponse response = new CheckBackupNetworkAbilityResponse();
        response.result = result;
        TUNIResultUtil.success(success, response);
    }

    @WorkerThread
    @Override
    public void checkWhetherCanSwitchBackupNetwork(@NonNull CheckWhetherCanSwitchBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanSwitchBackupNetworkResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // The conversion can yield null, which is answered with a METHOD_UNKNOWN error instead of
        // calling the manager.
        CurrentWifiInfoBean info = SwitchNetworkInfoToCurrentWifiInfoBean(params.info);
        if (info != null) {
            // The manager judges from the converted network description whether a switch is
            // possible. The boolean is passed back unchanged as response.result.
            boolean result = manager.canSwitchDeviceWiFi(info);
            CheckWhetherCanSwitchBackupNetworkResponse response = new CheckWhetherCanSwitchBackupNetworkResponse();
            response.result = result;
            TUNIResultUtil.success(success, response);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "SwitchNetworkInfoToCurrentWifiInfoBean fail");
        }
    }

    @WorkerThread
    @Override
    public void checkWhetherCanUpdateBackupNetwork(@NonNull CheckWhetherCanUpdateBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult<CheckWhetherCanUpdateBackupNetworkResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        CurrentWifiInfoBean info = SwitchNetworkInfoToCurrentWifiInfoBean(params.info);
        if (info != null) {
            // Mirrors the switch check but asks whether the device's backup list can be updated
            // for this network.
            boolean result = manager.canUpdateDeviceBackupWiFiList(info);
            CheckWhetherCanUpdateBackupNetworkResponse response = new CheckWhetherCanUpdateBackupNetworkResponse();
            response.result = result;
            TUNIResultUtil.success(success, response);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "SwitchNetworkInfoToCurrentWifiInfoBean fail");
        }
    }

    @WorkerThread
    @Override
    public void generateBackupNetworkInfo(@NonNull GenerateBackupNetworkInfoParams params, ITUNIChannelCallback<ThingPluginResult<GenerateBackupNetworkInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Looks up the device bean by the deviceId the manager was created with. A missing bean,
        // or a null or empty local key, ends in a METHOD_UNKNOWN "devicebean err" error.
        DeviceBean bean = ThingOSDevice.getDeviceBean(manager.getDeviceId());
        if (bean == null || bean.getLocalKey() == null || bean.getLocalKey().isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "devicebean err");
        } else {
            // The hash input is the local key, ssid and password joined with no separator. For
            // example, key "k1", ssid "Home" and password "pw" give "k1Homepw", which is then
            // passed to SHA256Util.getBase64Hash.
            String secretKey = bean.getLocalKey() + params.wifiInfo.ssid + params.wifiInfo.password;
            String hash = SHA256Util.getBase64Hash(secretKey);
            GenerateBackupNetworkInfoResponse response = new GenerateBackupNetworkInfoResponse();
            // The returned model echoes the given ssid and password alongside the computed hash.
            // Nothing is sent to the device in this method.
            NetworkBackupModel info = new NetworkBackupModel();
            info.ssid = params.wifiInfo.ssid;
            info.password = params.wifiInfo.password;
            info.hashValue = hash;
            response.info = info;
            TUNIResultUtil.success(success, response);
        }
    }

    @WorkerThread
    @Override
    public void getBackupNetworkInfos(@NonNull GetBackupNetworkInfosParams params, ITUNIChannelCallback<ThingPluginResult<GetBackupNetworkInfosResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // No TimeoutController is used here, so the reply depends entirely on the manager invoking
        // one of these callbacks.
        manager.getDeviceBackupWiFiList(new IThingDataCallback<BackupWifiListInfo>() {
            @Override
            public void onSuccess(BackupWifiListInfo result) {
                if (result != null) {
                    GetBackupNetworkInfosResponse response = new GetBackupNetworkInfosResponse();
                    // maxNum arrives as a string on the SDK bean and is parsed into the integer
                    // field of the response.
                    response.maxNum = Integer.parseInt(result.maxNum);
                    ArrayList<NetworkBackupModel> arr = new ArrayList<>();
                    // Each SDK entry becomes one model in the same order, with passwd mapped to
                    // password and hash mapped to hashValue.
                    for(BackupWifiBean item : result.backupList) {
                        NetworkBackupModel info = new NetworkBackupModel();
                        info.ssid = item.ssid;
                        info.hashValue = item.hash;
                        info.password = item.passwd;
                        arr.add(info);
                    }
                    response.infos = arr;
                    TUNIResultUtil.success(success, response);
                } else {
                    // A successful callback with a null payload is still reported to the caller as
                    // a failure.
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "result is empty");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
        });
    }

    @WorkerThread
    @Override
    public void getCurrentNetworkInfo(@NonNull GetCurrentNetworkInfoParams params, ITUNIChannelCallback<ThingPluginResult<GetCurrentNetworkInfoResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // The countdown of 10 starts before the request is issued. Each callback cancels it before
        // replying, so only one of the timeout or the device result should reach fail.
        TimeoutController controller = new TimeoutController(fail);
        controller.startCountDown(10);
        manager.getDeviceCurrentNetInfo(new IThingDataCallback<CurrentWifiInfoBean>() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtils.logInfoQuad("getDeviceCurrentNetInfo onError,errorCode:", errorCode, ",errorMessage:", errorMessage, TAG);
                controller.cancel();
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }

            @Override
            public void onSuccess(CurrentWifiInfoBean result) {
                L.i(TAG, "getDeviceCurrentNetInfo onSuccess,result:" + result);
                controller.cancel();
                GetCurrentNetworkInfoResponse response = new GetCurrentNetworkInfoResponse();
                NetworkInfo info = new NetworkInfo();
                info.ssid = result.ssid;
                info.network = result.network;
                info.signal = result.signal;
                info.hashValue = result.hash;
                // flags stays null unless the device's original JSON carries a flags entry.
                info.flags = null;
                // The substring check is only a cheap filter; getInt then requires a numeric flags
                // value. For example, {"flags":1} yields 1. A parse failure sends an error and
                // returns without calling success.
                if (result.originJSONString != null && result.originJSONString.contains("flags")) {
                    try {
                        JSONObject json = new JSONObject(result.originJSONString);
                        info.flags = json.getInt("flags");
                    } catch (Exception e) {
                        TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, e.getMessage());
                        return;
                    }
                }
                response.info = info;
                TUNIResultUtil.success(success, response);
            }
        });
    }

    @WorkerThread
    @Override
    public void getDeviceNetworkManager(@NonNull GetDeviceNetworkManagerParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Both identifiers are required here, because the deviceId is what a newly created manager
        // is bound to.
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        if (params.deviceId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.deviceId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // An existing manager for the contextId is reused as is. In both cases success is sent
        // with no payload.
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            manager = new DeviceNetSetManager(params.deviceId);
            managerHashMap.put(params.contextId, manager);
        }
        TUNIResultUtil.success(success);
    }

    @WorkerThread
    @Override
    public void switchBackupNetwork(@NonNull SwitchBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // The controller is created before the branch, but its countdown starts only in the two
        // request branches. The invalid-params path therefore neither starts nor cancels it.
        TimeoutController controller = new TimeoutController(fail);

        // When both hashValue and wifiInfo are set, hashValue wins, and the device switches to an
        // already stored backup network identified by its hash.
        if (params.hashValue != null) {
            // This path gets a countdown of 120, compared with 10 for switching to new credentials
            // and for the other requests.
            controller.startCountDown(120);
            manager.switchToBackupWifi(params.hashValue, new IThingDataCallback<SwitchWifiResultBean>() {
                @Override
                public void onSuccess(SwitchWifiResultBean result) {
                    controller.cancel();
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    controller.cancel();
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
                }
            });
        } else if (params.wifiInfo != null) {
            controller.startCountDown(10);
            // Switching to a network not yet in the backup list requires the plain ssid and
            // password instead of a hash.
            manager.switchToNewWifi(params.wifiInfo.ssid, params.wifiInfo.password, new IThingDataCallback<SwitchWifiResultBean>() {
                @Override
                public void onSuccess(SwitchWifiResultBean result) {
                    controller.cancel();
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    controller.cancel();
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
                }
            });
        } else {
            // Reached only when neither hashValue nor wifiInfo is given, and reported as
            // INCORRECT_PARAM.
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "params is incorrect");
        }
    }

    @WorkerThread
    @Override
    public void updateBackupNetwork(@NonNull UpdateBackupNetworkParams params, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (params.contextId == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        DeviceNetSetManager manager = managerHashMap.get(params.contextId);
        if (manager == null) {
            LoginUtils.reportPluginError(new StringBuilder(), params.contextId, "is incorrect", fail, TUNIPluginError.INCORRECT_PARAM);
            return;
        }
        // Builds the SDK list from the caller's models in the same order, mapping password to
        // passwd and hashValue to hash. The list is sent to the device as the new backup list.
        ArrayList<BackupWifiBean> updataList = new ArrayList<BackupWifiBean>();
        for (NetworkBackupModel info : params.networks) {
            BackupWifiBean bean = new BackupWifiBean();
            bean.ssid = info.ssid;
            bean.passwd = info.password;
            bean.hash = info.hashValue;
            updataList.add(bean);
        }
        TimeoutController controller = new TimeoutController(fail);
        // Uses the same countdown of 10 as the other requests, and both callbacks below cancel it
        // first.
        controller.startCountDown(10);
        manager.updateDeviceBackupWiFiList(updataList, new IThingDataCallback<BackupWifiResultBean>() {
            @Override
            public void onSuccess(BackupWifiResultBean result) {
                controller.cancel();
                // As with the list read, a null result in onSuccess is treated as a failure rather
                // than as success.
                if (result != null) {
                    TUNIResultUtil.success(success);
                } else {
                    TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, "result is empty");
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                controller.cancel();
                TUNIResultUtil.error(fail, TUNIPluginError.METHOD_UNKNOWN, errorCode, errorMessage);
            }
        });
    }
}
