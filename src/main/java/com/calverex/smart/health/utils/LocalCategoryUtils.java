/*
 * Fetches three kinds of data through HealthBusiness and delivers them to callbacks: the local
 * category and country lists, a per-product local config, and per-product validation data. Results
 * are also cached in ThingSecurityPreferenceGlobalUtil. Per-product keys are the product id
 * followed by LOCAL_CONFIG or LOCAL_VALIDATE. getCategoryConfig answers from its cached config
 * when the request fails. getValidateList reads the JSON that getLocalValidate stored, so it
 * returns null until that request has succeeded once for the product. Every callback may be null
 * and is checked before use.
 */
package com.calverex.smart.health.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.health.atop.HealthBusiness;
import com.calverex.smart.health.atop.bean.LocalCategoryBean;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.atop.bean.LocalValidateVO;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.ArrayList;
import java.util.List;

public class LocalCategoryUtils {
    /**
     * These suffixes are appended to a product id to form cache keys; for example product "p1"
     * reads and writes "p1_local_validate".
     */
    public static final String LOCAL_VALIDATE = "_local_validate";
    public static final String LOCAL_CONFIG = "_local_config";

    public interface LocalCategoryCallback {
        void onSuccess(LocalCategoryBean bean);

        void onFailure(String onFailure);
    }

    public interface LocalCategoryConfigCallback {
        void onSuccess(LocalConfigBean bean);

        void onFailure(String onFailure);
    }

    public static void getLocalCategoryList(LocalCategoryCallback categoryCallback) {
        L.i("health_data_center", "start getLocalCategoryInfo");
        new HealthBusiness().getLocalCategoryInfo(new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                L.e("health_data_center", "getLocalCategoryList: " + bizResponse.getErrorMsg());
                if (categoryCallback != null) {
                    categoryCallback.onFailure(bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                // A missing or empty result is reported as success with a blank bean, and the
                // cached lists are left as they were.
                if (bizResult == null || bizResult.isEmpty()) {
                    if (categoryCallback != null) {
                        categoryCallback.onSuccess(new LocalCategoryBean());
                    }
                    return;
                }
                L.i("health_data_center", "bizResult:" + JSON.toJSONString(bizResult));
                // The JSONObject is turned back into a string so that fastjson can bind it to the
                // bean class.
                LocalCategoryBean bean = JSON.parseObject(JSON.toJSONString(bizResult), LocalCategoryBean.class);
                // The country and category lists are cached as JSON strings under fixed keys that
                // do not depend on the product.
                ThingSecurityPreferenceGlobalUtil.set("LocalCountryCodeList", JSON.toJSONString(bean.countryList));
                ThingSecurityPreferenceGlobalUtil.set("LocalCategoryCodeList", JSON.toJSONString(bean.categoryList));
                if (categoryCallback != null) {
                    categoryCallback.onSuccess(bean);
                }
            }
        });
    }

    public static void getCategoryConfig(String productId, LocalCategoryConfigCallback callback) {
        L.i("health_data_center", "getCategoryConfig productId: " + productId);
        new HealthBusiness().getLocalConfig(productId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                L.e("health_data_center", "getCategoryConfig: " + bizResponse.getErrorMsg());
                // On failure, a cached config for this product is returned as a success. The
                // caller gets the error message only when nothing is cached.
                String string = ThingSecurityPreferenceGlobalUtil.getString(productId + LOCAL_CONFIG);
                if (TextUtils.isEmpty(string)) {
                    if (callback != null) {
                        callback.onFailure(bizResponse.getErrorMsg());
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(JSON.parseObject(string, LocalConfigBean.class));
                    }
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
                // An empty response gives a blank bean and does not overwrite the cache, so the
                // last real config is still there for the failure fallback.
                if (bizResult == null || bizResult.isEmpty()) {
                    if (callback != null) {
                        callback.onSuccess(new LocalConfigBean());
                    }
                    return;
                }
                LocalConfigBean bean = JSON.parseObject(JSON.toJSONString(bizResult), LocalConfigBean.class);
                if (callback != null) {
                    callback.onSuccess(bean);
                }
                // The cache is written after the callback has run, so code inside the callback
                // still sees the previous cached value.
                ThingSecurityPreferenceGlobalUtil.set(productId + LOCAL_CONFIG, JSON.toJSONString(bean));
            }
        });
    }

    public static void getLocalValidate(String productId, IThingResultCallback<String> callback) {
        L.i("health_data_center", "getLocalValidate productId: " + productId);
        new HealthBusiness().getLocalValidate(productId, new Business.ResultListener<ArrayList<JSONObject>>() {

            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                L.e("health_data_center", productId + "getLocalValidate onFailure:" + bizResponse.getErrorMsg());
                if (callback != null) {
                    // This failure path passes both the error code and the message; the other two
                    // requests pass only the message.
                    callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }

            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                String jsonStr = JSON.toJSONString(bizResult);
                if (callback != null) {
                    callback.onSuccess(jsonStr);
                }
                // The raw JSON array is stored so that getValidateList can parse it into
                // LocalValidateVO objects later.
                ThingSecurityPreferenceGlobalUtil.set(productId + LOCAL_VALIDATE, jsonStr);
            }
        });
    }

    /**
     * Returns null when nothing is cached or when parsing throws; otherwise it returns the parsed
     * list.
     */
    public static List<LocalValidateVO> getValidateList(String productId) {
        try {
            String validateStr = ThingSecurityPreferenceGlobalUtil.getString(productId + LOCAL_VALIDATE);
            if (TextUtils.isEmpty(validateStr)) {
                return null;
            }
            List<LocalValidateVO> list = JSON.parseArray(validateStr, LocalValidateVO.class);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
