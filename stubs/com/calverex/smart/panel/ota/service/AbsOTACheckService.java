// Stand-in for the OTA module's API service: checks a device's firmware for updates, and the
// firmware of a home's devices.
package com.calverex.smart.panel.ota.service;

import android.content.Context;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.ota.bean.UpgradeDevListBean;
import com.calverex.smart.panel.ota.api.IOTACheckResult;
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus;
import com.calverex.smart.panel.ota.listener.IUpdateInfoCallBack;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.List;
import java.util.Map;

public abstract class AbsOTACheckService extends MicroService {
    public abstract void check(Context context, String devId, IOTACheckResult result);

    public abstract void check(Context context, String devId);

    public abstract void check(Context context, String devId, boolean isNight);

    public abstract void autoCheck(Context context, String devId);

    public abstract void autoCheck(Context context, String devId, IOTACheckResult result);

    public abstract void autoCheck(Context context, String devId, IOTACheckResult result, boolean isNight);

    public abstract void checkHomeFirmwares(String homeId, IThingDataCallback<HomeUpgradeStatus> callback);

    public abstract void fetchHomeFirmwares(String homeId,
            IThingDataCallback<List<UpgradeDevListBean.UpgradeDeviceBean>> callback);

    public abstract void getUpdateInfo(String devId, Map<String, String> params,
            IUpdateInfoCallBack<List<UpgradeInfoBean>> callBack);
}
