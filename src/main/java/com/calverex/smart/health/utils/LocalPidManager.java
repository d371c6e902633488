/*
 * A single shared instance keeps a white list of product ids returned by checkPid and uses it to
 * classify devices as cloud or local. getWhiteList goes to the server only when the requested ids
 * are not all part of the last successful request. Answers are merged into the list without
 * duplicates. checkDeviceLocal then returns false for devices whose product id is on that list.
 * clear empties both lists, so the next getWhiteList queries again. Both lists are plain
 * ArrayLists with no locking.
 */
package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.health.atop.HealthBusiness;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class LocalPidManager {
    /**
     * Holds product ids returned by the server; it grows across successful calls until clear is
     * called.
     */
    private final ArrayList<String> whiteList = new ArrayList<>();
    /**
     * Holds the ids of the last successful request and is used only for the containsAll shortcut.
     */
    private final ArrayList<String> oldPidList = new ArrayList<>();
    public interface WhiteListCallBack {
        void onSuccess(List<String> whiteList);
    }

    public static LocalPidManager getInstance() {
        return LocalPidManagerHolder.sInstance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance once.
     */
    private static class LocalPidManagerHolder {
        private static final LocalPidManager sInstance = new LocalPidManager();
    }

    private LocalPidManager() {
    }

    //false：云
    //true: 本地
    public boolean checkDeviceLocal(String devId) {
        // An empty id and a device that cannot be found both count as cloud.
        if (TextUtils.isEmpty(devId)) {
            return false;
        }
        DeviceBean deviceBean = Utils.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        // A white-listed product id means cloud; any other known device means local.
        if (whiteList.contains(deviceBean.getProductId())) {
            return false;
        }
        return true;
    }

    public void getWhiteList(List<String> pidList, WhiteListCallBack callBack) {
        // For example, if the last request was ["a","b","c"], a call with ["a","b"] returns the
        // current list with no request. An empty pidList is always contained, so it never reaches
        // the network.
        if (oldPidList.containsAll(pidList)) {
            L.w("health_data_center", "oldPidList containsAll pidList");
            if (callBack != null) {
                callBack.onSuccess(whiteList);
            }
            return;
        }
        // Joins the ids with commas, so ["a","b"] becomes "a,b".
        StringBuilder pids = new StringBuilder();
        for (String pid : pidList) {
            if (pids.length() != 0) {
                pids.append(",");
            }
            pids.append(pid);
        }
        new HealthBusiness().checkPid(pids.toString(), new Business.ResultListener<ArrayList<String>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<String> bizResult, String apiName) {
                L.e("health_data_center", "LocalPidManager onFailure:" + bizResponse.getErrorMsg());
                if (callBack != null) {
                    // A failure reports success with a new empty list rather than the stored white
                    // list. oldPidList is left unchanged, so the next call tries again.
                    callBack.onSuccess(new ArrayList<>());
                }

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<String> bizResult, String apiName) {
                for (String s : bizResult) {
                    if (!whiteList.contains(s)) {
                        whiteList.add(s);
                    }
                }
                if (callBack != null) {
                    // The callback receives the live field, so later merges or clear change the
                    // list the caller holds.
                    callBack.onSuccess(whiteList);
                }
                L.i("health_data_center", "whiteList:" + JSON.toJSONString(whiteList));
                // oldPidList is replaced rather than merged, so only the latest request's ids
                // count for the shortcut.
                oldPidList.clear();
                oldPidList.addAll(pidList);
            }
        });
    }

    public void clear() {
        whiteList.clear();
        oldPidList.clear();
    }
}
