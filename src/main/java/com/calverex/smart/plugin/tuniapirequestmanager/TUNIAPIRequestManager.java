/*
 * Plugin that runs network requests on behalf of a mini app or RN container, either as an ATOP API
 * call through Business or as a RESTful highway call through FusionBusiness. Each request method
 * validates its input and builds the request parameters, including optional caching. It then maps
 * the reply to the success or fail callback. A cached reply tagged with a requestId is first
 * routed to the cache callback registered under that id in GZLWrapper's request cache manager.
 * Both business objects are created lazily and reused across calls, and the ATOP one is destroyed
 * with the container.
 */
package com.calverex.smart.plugin.tuniapirequestmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.cache.CachePolicy;
import com.calverex.smart.android.network.fusion.FusionApiParams;
import com.calverex.smart.android.network.fusion.FusionBusiness;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopParams;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayReq;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayResp;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.MiniAtopApiParams;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TUNIAPIRequestManager extends ThingBaseUniPlugin implements
        ITUNIAPIRequestManagerSpec {

    // miniappId of the miniapp making the network request
    public static String MINI_APP_ID = "miniAppId";
    // version of the miniapp making the network request
    public static String MINI_APP_VERSION = "miniAppVersion";
    // type of channel which used to invoke the SDK
    public static String CHANNEL_TYPE = "channelType";

    /**
     * Error codes listed here are reported as NETWORK_REQUEST_ERROR and any other code as
     * ATOP_REQUEST_ERROR; both request methods use this list.
     */
    public static final List<String> ERROR_CODES_NETWORK = Arrays.asList(
            "50501", "103", "50408",
            "50504", "50503", "108",
            "50505", "50506", "50507",
            "50508", "50509", "50510",
            "50511", "50515", "50500",
            "101", "106", "50502",
            "206008", "206001", "50516",
            "206002", "206003", "206004",
            "206005", "206006", "206007"
    );
    /**
     * Created on the first ATOP request by getBusiness and destroyed in onContainerDestroy.
     */
    private Business mBusiness;
    /**
     * Created on the first highway request and reused for later ones.
     */
    private FusionBusiness mFusionBusiness;

    public TUNIAPIRequestManager(TUNIContext uniContext) {
        super(uniContext);
    }

    private FusionBusiness getFusionBusiness() {
        if (mFusionBusiness == null) {
            mFusionBusiness = new FusionBusiness();
        }
        return mFusionBusiness;
    }

    /**
     * Rejects an empty api or version with INCORRECT_PARAM before any request is made; otherwise
     * it sends the request asynchronously with the session attached.
     */
    @Override
    public void apiRequestByAtop(@NonNull ApiRequestByAtopParams atopParams,
            ITUNIChannelCallback<ThingPluginResult<ApiRequestByAtopResponse>> success,
            ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(atopParams.api)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "api is empty");
            return;
        }
        if (TextUtils.isEmpty(atopParams.version)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "api version is empty");
            return;
        }
        ThingApiParams apiParams = new MiniAtopApiParams(atopParams.api, atopParams.version,
                getUniContext());
        // Round-tripping through a JSON string turns whatever object postData holds into the
        // JSONObject that setPostData takes.
        apiParams.setPostData(JSON.parseObject(JSON.toJSONString(atopParams.postData)));
        apiParams.setSessionRequire(true);
        Map<String, Object> extData = atopParams.extData;
        if (extData != null) {
            // gid is read as a decimal string; for example "12" becomes group id 12, and text that
            // is not a number makes Long.parseLong throw.
            String gid = (String) atopParams.extData.get("gid");
            if (gid != null) {
                apiParams.setGid(Long.parseLong(gid));
            }
        }
        if (atopParams.cache != null) {
            apiParams.setEnableCache(true);
            // Any policy string other than the two matched below keeps CACHE_THEN_NETWORK; for
            // example "CACHE_ELSE_NETWORK" is mapped, while "FOO" stays at the default.
            CachePolicy cachePolicy = CachePolicy.CACHE_THEN_NETWORK;
            switch (atopParams.cache.policy) {
                case "NETWORK_ONLY":
                    cachePolicy = CachePolicy.NETWORK_ONLY;
                    break;
                case "CACHE_ELSE_NETWORK":
                    cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
                    break;
            }
            apiParams.setCachePolicy(cachePolicy);
            // The cache timeout is narrowed to an int before being handed to the request
            // parameters.
            apiParams.setCacheTime(atopParams.cache.timeout.intValue());

        }
        getBusiness().asyncRequest(apiParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String s, String errorMessage) {
                // For example code "103" is in ERROR_CODES_NETWORK and becomes
                // NETWORK_REQUEST_ERROR, while a code not in the list becomes ATOP_REQUEST_ERROR;
                // the raw code and message go along either way.
                TUNIResultUtil.error(fail, ERROR_CODES_NETWORK.contains(bizResponse.getErrorCode()) ?
                        TUNIPluginError.NETWORK_REQUEST_ERROR : TUNIPluginError.ATOP_REQUEST_ERROR,
                        bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String data, String errorMessage) {
                // A cached response that has a non-empty requestId goes to the cache callback
                // registered under that id. Under CACHE_ELSE_NETWORK no network response follows,
                // so success completes here too. Any other response removes that callback and
                // completes success.
                GZLWrapper wrapper = GZLWrapper.INSTANCE;
                boolean fromCache = bizResponse != null
                        && bizResponse.isFormCache()
                        && !TextUtils.isEmpty(atopParams.requestId);
                if (fromCache) {
                    Map<String, Object> callbackData = new HashMap<>();
                    try {
                        callbackData.put("data", data);
                        // The listener's third argument is passed to the cache callback under the
                        // key "api".
                        callbackData.put("api", errorMessage);
                        // If parsing fails, "data" and "api" have already been put, so only
                        // thing_json_ falls back to null.
                        callbackData.put("thing_json_", JSON.parse(data));
                    } catch (Exception exception) {
                        callbackData.put("thing_json_", null);
                    }
                    wrapper.getRequestCacheManager().triggerRequestCacheCallback(callbackData, atopParams.requestId);

                }
                // Under CACHE_THEN_NETWORK a cached reply stops after the cache callback, and
                // success is left to a reply that did not come from the cache.
                if (!fromCache || apiParams.cachePolicy == CachePolicy.CACHE_ELSE_NETWORK) {
                    if (atopParams.requestId != null) {
                        wrapper.getRequestCacheManager().removeRequestCacheCallback(atopParams.requestId);
                    }

                    ApiRequestByAtopResponse apiResponse = new ApiRequestByAtopResponse();
                    try {
                        // On a parse failure thing_json_ is null while data still carries the raw
                        // string.
                        apiResponse.thing_json_ = JSON.parse(data);

                    } catch (Exception exception) {
                        apiResponse.thing_json_ = null;
                    }
                    apiResponse.data = data;
                    TUNIResultUtil.success(success, apiResponse);
                }

            }
        });
    }

    /**
     * Sends a RESTful request to the given api path. An empty api fails with LACK_OF_PARAM. The
     * method, host, query, headers, body and cache policy are copied from the request onto
     * FusionApiParams before the request is sent asynchronously.
     */
    @Override
    public void apiRequestByHighwayRestful(@NonNull HighwayReq highwayParams,
            ITUNIChannelCallback<ThingPluginResult<HighwayResp>> success,
            ITUNIChannelCallback<ThingPluginResult> fail) {
        if (TextUtils.isEmpty(highwayParams.api)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        FusionApiParams apiParams = new FusionApiParams(highwayParams.api);
        // unknown or missing methods fall back to GET
        if ("POST".equals(highwayParams.method)) {
            apiParams.setHttpMethod("POST");
        } else if ("PUT".equals(highwayParams.method)) {
            apiParams.setHttpMethod("PUT");
        } else if ("DELETE".equals(highwayParams.method)) {
            apiParams.setHttpMethod("DELETE");
        } else {
            apiParams.setHttpMethod("GET");
        }
        // The server host is overridden only when a non-empty host is given.
        if (!TextUtils.isEmpty(highwayParams.host)) {
            apiParams.setServerHostUrl(highwayParams.host);
        }
        // Query parameters are set only when the map holds at least one entry.
        if (highwayParams.query != null && highwayParams.query.size() > 0) {
            apiParams.setQueryParams(JSON.parseObject(JSON.toJSONString(highwayParams.query)));
        }
        // With caller headers, the mini app id, the version and the channel type are added only
        // for keys the caller did not set, and the caller's own header map is changed in place.
        if (highwayParams.header != null && highwayParams.header.size() > 0) {
            // Without a context or extra environment the caller's headers are sent exactly as
            // given.
            if (getUniContext() != null && getUniContext().getExtraEnv() != null) {
                TUNIExtraEnv extraEnv = getUniContext().getExtraEnv();
                if (!highwayParams.header.containsKey(MINI_APP_ID) && !TextUtils.isEmpty(extraEnv.getEnvId())) {
                    highwayParams.header.put(MINI_APP_ID, extraEnv.getEnvId());
                }
                if (!highwayParams.header.containsKey(MINI_APP_VERSION) && !TextUtils.isEmpty(extraEnv.getEnvVersion())) {
                    highwayParams.header.put(MINI_APP_VERSION, extraEnv.getEnvVersion());
                }
                // Only the RN and MiniAppWeb channels add a channelType; any other channel adds
                // none.
                if (!highwayParams.header.containsKey(CHANNEL_TYPE) && getUniContext().getChannel() == TUNIChannelType.RN) {
                    highwayParams.header.put(CHANNEL_TYPE, "RN");

                } else if (!highwayParams.header.containsKey(CHANNEL_TYPE) && getUniContext().getChannel() == TUNIChannelType.MiniAppWeb) {
                    highwayParams.header.put(CHANNEL_TYPE, "MiniApp");
                }
            }
            apiParams.setHeaderParams(JSON.parseObject(JSON.toJSONString(highwayParams.header)));

        } else {
            // Without caller headers the same three values are built from the environment alone.
            Map<String, String> headerParams = new HashMap<>();
            if (getUniContext() != null && getUniContext().getExtraEnv() != null) {
                TUNIExtraEnv extraEnv = getUniContext().getExtraEnv();
                if (!TextUtils.isEmpty(extraEnv.getEnvId())) {
                    headerParams.put(MINI_APP_ID, extraEnv.getEnvId());
                }
                if (!TextUtils.isEmpty(extraEnv.getEnvVersion())) {
                    headerParams.put(MINI_APP_VERSION, extraEnv.getEnvVersion());
                }
                if (getUniContext().getChannel() == TUNIChannelType.RN) {
                    headerParams.put(CHANNEL_TYPE, "RN");

                } else if (getUniContext().getChannel() == TUNIChannelType.MiniAppWeb) {
                    headerParams.put(CHANNEL_TYPE, "MiniApp");
                }
            }
            // Headers are set only when at least one environment value was present, so an empty
            // header map is never sent.
            if (headerParams.size() > 0) {
                apiParams.setHeaderParams(JSON.parseObject(JSON.toJSONString(headerParams)));
            }

        }
        // A body is attached only when the method is not exactly "GET" and the body holds at least
        // one entry.
        if (!"GET".equals(highwayParams.method)) {
            if (highwayParams.body != null && highwayParams.body.size() > 0) {
                apiParams.setBodyParams(JSON.parseObject(JSON.toJSONString(highwayParams.body)));
            }
        }
        // Same policy mapping as the ATOP request: unmatched policy names keep CACHE_THEN_NETWORK.
        if (highwayParams.cache != null) {
            apiParams.setEnableCache(true);
            CachePolicy cachePolicy = CachePolicy.CACHE_THEN_NETWORK;
            switch (highwayParams.cache.policy) {
                case "NETWORK_ONLY":
                    cachePolicy = CachePolicy.NETWORK_ONLY;
                    break;
                case "CACHE_ELSE_NETWORK":
                    cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
                    break;
            }
            apiParams.setCachePolicy(cachePolicy);
            apiParams.setCacheTime(highwayParams.cache.timeout.intValue());
        }
        getFusionBusiness().asyncRequest(apiParams, String.class, new FusionBusiness.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse response, @Nullable String result, @Nullable String errorMessage) {
                // Classified with the same network error list as ATOP failures.
                TUNIResultUtil.error(fail, ERROR_CODES_NETWORK.contains(response.getErrorCode()) ?
                        TUNIPluginError.NETWORK_REQUEST_ERROR : TUNIPluginError.ATOP_REQUEST_ERROR,
                        response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, String result, String errorMessage) {
                GZLWrapper wrapper = GZLWrapper.INSTANCE;
                boolean fromCache = response.isFormCache() && highwayParams.requestId != null && !TextUtils.isEmpty(highwayParams.requestId);
                if (fromCache) {
                    Map<String, Object> callbackData = new HashMap<>();
                    try {
                        callbackData.put("data", result);
                        callbackData.put("api", errorMessage);
                        // Unlike the ATOP path, a reply that is not JSON is passed to the cache
                        // callback as the raw string instead of null.
                        callbackData.put("result", JSON.parse(result));
                    } catch (JSONException jsonException) {
                        callbackData.put("result", result);
                    }
                    wrapper.getRequestCacheManager().triggerRequestCacheCallback(callbackData, highwayParams.requestId);
                }
                if (!fromCache || apiParams.cachePolicy == CachePolicy.CACHE_ELSE_NETWORK) {
                    if (highwayParams.requestId != null) {
                        wrapper.getRequestCacheManager().removeRequestCacheCallback(highwayParams.requestId);
                    }
                    HighwayResp resp = new HighwayResp();
                    try {
                        // A null or empty result is returned as is, and text that is not JSON
                        // falls back to the raw string, so result is never dropped.
                        if (!TextUtils.isEmpty(result)) {
                            resp.result = JSON.parse(result);
                        } else {
                            resp.result = result;
                        }

                    } catch (JSONException jsonException) {
                        resp.result = result;
                    }
                    // The listener's third argument is returned to the caller as api.
                    resp.api = errorMessage;
                    TUNIResultUtil.success(success, resp);
                }

            }
        });
    }

    /**
     * 获取网络请求对象
     */
    public Business getBusiness() {
        // One Business is shared by every ATOP request of this plugin instance.
        if (mBusiness == null) {
            mBusiness = new Business();
        }
        return mBusiness;
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // The Business is destroyed only if an ATOP request ever created it.
        if (mBusiness != null) {
            mBusiness.onDestroy();
        }
    }
}
