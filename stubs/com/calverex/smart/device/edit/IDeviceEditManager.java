// Stand-in for the maker's device SDK: the manager that edits a device's or group's name and icon. Called members only.
package com.calverex.smart.device.edit;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.edit.bean.ProductImageBean;
import java.util.ArrayList;

public interface IDeviceEditManager {
    void uploadGroupIcon(long groupId, String fileName, Business.ResultListener<String> listener);

    void uploadDeviceNameAndIcon(String deviceId, String deviceName, String fileName, Business.ResultListener<String> listener);

    void getDeviceBasicInfo(String deviceId, Business.ResultListener<JSONObject> listener);

    void getDeviceLocalInfo(String deviceId, Business.ResultListener<JSONObject> listener);

    void resetDefaultIcon(String deviceId, Business.ResultListener<JSONObject> listener);

    void uploadDeviceNameAndIconForLocalFile(String deviceId, String deviceName, String fileName, Business.ResultListener<Boolean> listener);

    void getDeviceDefaultIconList(String productId, Business.ResultListener<ArrayList<ProductImageBean>> listener);

    void getDeviceIconListByPID(String productId, Business.ResultListener<ArrayList<ProductImageBean>> listener);

    void onDestroy();
}
