// Stand-in for the maker's device SDK: the manager of a device's common cloud settings (value-added links, agreement, product config). Called members only.
package com.calverex.smart.device.common;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.common.bean.ConfigBean;
import com.calverex.smart.device.common.bean.ValueAddedUrlBean;
import com.calverex.smart.home.sdk.bean.ProductRefBean;
import java.util.ArrayList;

public interface IDeviceCommonManager {
    void onDestroy();

    void getValueAddedUrl(String bizCode, Business.ResultListener<ArrayList<ValueAddedUrlBean>> listener);

    void getServiceAgreement(Business.ResultListener<JSONObject> listener);

    void getProductConfig(String productIds, long gid, Business.ResultListener<ArrayList<ProductRefBean>> listener);

    void getConfig(Business.ResultListener<ConfigBean> listener);

    /** The client configuration's entries, through the same request. */
    default void getConfig(com.calverex.smart.sdk.api.IThingDataCallback<java.util.Map<String, Object>> callback) {
        getConfig(new Business.ResultListener<ConfigBean>() {
            @Override
            public void onFailure(com.calverex.smart.android.network.http.BusinessResponse bizResponse, ConfigBean bizResult, String apiName) {
                callback.onError(bizResponse == null ? null : bizResponse.getErrorCode(), bizResponse == null ? null : bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(com.calverex.smart.android.network.http.BusinessResponse bizResponse, ConfigBean bizResult, String apiName) {
                callback.onSuccess(bizResult == null ? new java.util.HashMap<>() : bizResult);
            }
        });
    }
}
