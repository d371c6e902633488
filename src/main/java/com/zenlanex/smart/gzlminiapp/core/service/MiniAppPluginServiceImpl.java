/*
 * Serves mini-app plugin calls by finding the running MiniApp through GZLMiniAppManager and then
 * reading or changing its state. getLaunchOptions builds the launch-options map from the app's
 * extra bundle. That map holds referrer info from the parent app, a normalized page path, a query,
 * a scene and an optional extraQuery of primitive values. The query merges the path's URL
 * parameters with flattenBundle's output. Each board method sets a field on the MiniApp and
 * broadcasts a matching ThingLiveBus event, and returns a map holding only an error code when no
 * app is found. exitMiniProgram and navigateBackMiniProgram both go through launchMiniApp, which
 * runs the app on the UI thread.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultHandleCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.CapsuleButtonRect;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppContext;
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.bean.MiniAppScene;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppPluginService")
public class MiniAppPluginServiceImpl extends AbsMiniAppPluginService {

    // launch option keys that are not passed on in the query
    public final Set<String> reservedKeys = new HashSet<String>() {
        {
            // These keys are matched only at the top level of flattenBundle. Nested bundles are
            // flattened with a null set, so the same names pass through one level down. The path
            // value still reaches the query, because getLaunchOptions parses its URL parameters
            // separately.
            add("langFilePath");
            add("miniAppId");
            add("miniAppVersion");
            add("miniapp_pre_token");
            add("routeName");
            add("path");
            add("url");
            add("devType");
            add("timestamp");
            add("specificId");
            add("restartMiniApp");
            add("miniAppTransition");
        }
    };

    // launch option keys whose content (bundle or JSON string) is flattened into the query
    public final Set<String> nestedBundleKeys = new HashSet<String>() {
        {
            // flattenBundle checks these keys before reservedKeys, so the key itself is never
            // copied. Its inner keys land directly in the query, where whichever entry is put last
            // wins over a URL parameter of the same name.
            add("mini_app_bundle");
            add("localCustomExtraData");
        }
    };

    /**
     * The app is found by the context's env id plus the extraId string from the context's extra
     * bundle, which is null when there is no bundle. The success callback fires right after the UI
     * task is queued and does not wait for runMiniApp's outcome.
     */
    public static void launchMiniApp(TUNIContext mContext, Map param, IGZLResultCallback2 callback) {
        final String appId = mContext.getExtraEnv().getEnvId();
        BaseBundle bundle = mContext.getExtraBundle();
        final String dev = bundle != null ? bundle.getString("extraId", null) : null;
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, dev);
        if (miniApp == null) {
            callback.onFail(TUNIPluginError.MINIAPP_ID_ERROR);
            return;
        }

        ThreadEnv.ui().execute(() -> GZLWrapper.runMiniApp(appId, dev, param, miniApp));
        callback.onSuccess(null);
    }

    @Override
    public final void exitMiniProgram(TUNIContext tuniContext, IGZLResultCallback2 callback) {
        // Passes no parameters; only navigateBackMiniProgram forwards a map to launchMiniApp.
        launchMiniApp(tuniContext, null, callback);
    }

    @Override
    public final void exitMiniWidget(TUNIContext tuniContext) {
        // The context is offered to each pending callback in the manager's shared list, and a
        // callback that returns true counts as handled. The callback's result must be a non-null
        // Boolean for the cast and unboxing to work.
        ArrayList<IGZLResultHandleCallback> authCallbackList =
                GZLMiniAppManager.getInstance().pendingList;
        if (authCallbackList == null || authCallbackList.size() == 0) {
            return;
        }

        // Handled callbacks are collected first and removed after the loop. Removing from the
        // ArrayList while iterating it would throw ConcurrentModificationException.
        ArrayList<IGZLResultHandleCallback> removedList = new ArrayList<>();
        for (IGZLResultHandleCallback authCallback : authCallbackList) {
            if ((Boolean) authCallback.callback(tuniContext)) {
                removedList.add(authCallback);
            }
        }
        authCallbackList.removeAll(removedList);
    }

    @Override
    public final HashMap getEnterOptions(String appId, String productKey) {
        // The result is the same map getLaunchOptions returns, including the error-only map when
        // the app is missing.
        HashMap launchOptionsParams = getLaunchOptions(appId, productKey);
        GZLLog.logInfo("launch step", "launchOptionsParams=" + launchOptionsParams);
        return launchOptionsParams;
    }

    @Override
    public final HashMap getLaunchOptions(String appId, String productKey) {
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, productKey);
        HashMap launchOptionsParams = new HashMap();
        // On a missing app the map holds only the error-code key, so callers tell failure from
        // success by that key.
        if (null == miniApp) {
            launchOptionsParams.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return launchOptionsParams;
        }

        // This is the app's own bundle field, not a copy. The aiPtChannel entry put below is
        // written into it and stays there for later calls.
        Bundle launchOptions = miniApp.contextManager.extraBundle;

        if (launchOptions == null) {
            launchOptions = new Bundle();
        }

        // referrerInfo is put in both branches below. It stays empty without a parentMiniAppId;
        // with a parent it gets appId and, when localCustomExtraData parses, extraData.
        HashMap referrerInfo = new HashMap();
        String miniAppId = miniApp.getRelationInfo().parentMiniAppId;
        if (!TextUtils.isEmpty(miniAppId)) {
            referrerInfo.put("appId", miniAppId);
            String localCustomExtraData = launchOptions.getString("localCustomExtraData", "");
            if (!TextUtils.isEmpty(localCustomExtraData)) {
                // A malformed localCustomExtraData string makes parseObject throw JSONException,
                // which is logged, and no extraData is put.
                try {
                    JSONObject jsonObject = JSON.parseObject(localCustomExtraData);
                    referrerInfo.put("extraData", jsonObject);
                } catch (JSONException e) {
                    GZLLog.logError("MiniAppPluginServiceImpl", e.getMessage(), null);
                }
            }
            launchOptionsParams.put("referrerInfo", referrerInfo);
        } else {
            launchOptionsParams.put("referrerInfo", referrerInfo);
        }

        // The stored path may carry a query string, such as pages/home?id=5&tab=2. The page part
        // goes to path, and id and tab are read into the query below.
        String originPath = launchOptions.getString(
                "path", "");

        if (!TextUtils.isEmpty(originPath)) {
            // Only paths containing '?' are normalized, and an empty normalized result falls back
            // to the config's entry page path.
            if (originPath.contains("?")) {
                String normalizedPath = GZLMiniAppUtil.normalizePagePath(originPath);
                String pagePath = TextUtils.isEmpty(normalizedPath) ? miniApp.getMiniAppConfig().getEntryPagePath() : normalizedPath;
                launchOptionsParams.put(
                        "path",
                        pagePath
                );
            } else {
                launchOptionsParams.put(
                        "path",
                        originPath);
            }
        }

        // This is set before flattenBundle runs, so the session id also shows up in the query
        // under aiPtChannel.
        if (!TextUtils.isEmpty(miniApp.sessionId)) {
            launchOptions.putString("aiPtChannel", miniApp.sessionId);
        }
        // An empty originPath gives a Uri with no query parameters, so nothing is added. For a
        // repeated name such as ?id=5&id=6, getQueryParameter returns the first value, 5.
        Uri uri = Uri.parse(originPath);
        HashMap<String, String> params = new HashMap<>();
        Set<String> parameterNames = uri.getQueryParameterNames();
        if (parameterNames != null && !parameterNames.isEmpty()) {
            for (String parameterName : parameterNames) {
                String parameterValue = uri.getQueryParameter(parameterName);
                params.put(parameterName, parameterValue);
            }
        }

        // Bundle entries are merged after the URL parameters, so a bundle key id replaces id taken
        // from the path.
        HashMap data = flattenBundle(launchOptions, reservedKeys);
        if (!data.isEmpty()) {
            params.putAll(data);
        }
        // flattenBundle turns extraLaunchOptions into a nested map, and it is dropped from the
        // query because it is returned separately as extraQuery.
        params.remove("extraLaunchOptions");

        launchOptionsParams.put("query", params);
        if (launchOptions.get("scene") == null) {
            launchOptionsParams.put("scene", MiniAppScene.DEFAULT.getScene());
        } else {
            launchOptionsParams.put("scene", launchOptions.get("scene"));
        }

        BaseBundle extraLaunchOptions = launchOptions.getBundle("extraLaunchOptions");

        if (extraLaunchOptions != null) {
            HashMap extraQueryMap = new HashMap<String, Object>();
            Set<String> keys = extraLaunchOptions.keySet();
            for (String key : keys) {
                Object originValue = extraLaunchOptions.get(key);
                // Only Integer, Long, Float, Double, Boolean and String values are kept. Nested
                // bundles, arrays, null, Short, Byte and Character values are dropped.
                if (originValue instanceof Integer || originValue instanceof Long
                        || originValue instanceof Float || originValue instanceof Double
                        || originValue instanceof Boolean || originValue instanceof String) {
                    extraQueryMap.put(key, originValue);
                }
            }

            launchOptionsParams.put("extraQuery", extraQueryMap);
        }
        GZLLog.logInfo("launch step", "launchOptionsParams=" + launchOptionsParams);
        miniApp.getLogManager().log(GZLLogErrorCode.TTTCALL_SUCCESS, "getLauchoption.params is " + launchOptionsParams, launchOptionsParams);
        return launchOptionsParams;
    }

    /**
     * 获取按钮的大小及坐标信息
     */
    @Override
    public final CapsuleButtonRect getCapsuleButtonRect(TUNIContext context) {
        // Type 1 from getMiniAppType passes false as the second argument, and every other type
        // passes true. A null context also passes true, measured against the application context.
        if (context != null) {
            int miniAppType = GZLMiniAppUtil.getMiniAppType(context.getActivity(), context.getExtraEnv().getEnvId());
            if (miniAppType == 1) {
                return GZLConstantEnv.getInstance()
                        .computeCapsuleButtonRect(context.getContext(), false);
            } else {
                return GZLConstantEnv.getInstance()
                        .computeCapsuleButtonRect(context.getContext(), true);
            }

        } else {
            return GZLConstantEnv.getInstance().computeCapsuleButtonRect(GZLWrapper.INSTANCE.getApplication(), true);
        }
    }

    @Override
    public final MiniAppAccountBean getAccountInfo(TUNIContext context) {
        // Only a MiniAppContext carries the MiniApp, so any other context, including null, yields
        // null.
        if (context instanceof MiniAppContext) {
            MiniAppAccountBean miniAppAccountBean = new MiniAppAccountBean();
            context.getAppId();
            MiniApp app = (MiniApp) ((MiniAppContext) context).miniApp;
            miniAppAccountBean.version = app.getVersionCode();
            MiniAppInfo miniAppInfo = app.miniAppInfo;
            int envType = 0;
            if (miniAppInfo != null) {
                envType = GZLMiniAppUtil.getMiniAppEnvType(miniAppInfo);
            }
            // Env type 2 maps to envVersion 2, types 1 and 100 map to 1, and anything else maps
            // to 0. That includes the 0 default used when miniAppInfo is null.
            miniAppAccountBean.envVersion = envType == 2 ? 2 :
                    envType == 1 || envType == 100 ? 1 : 0;
            miniAppAccountBean.appIcon = app.getIcon();
            miniAppAccountBean.appName = app.getMiniAppName();
            // providerType keeps the bean's default when miniAppInfo, its developer info or its
            // providerType is null.
            DevelopInfo developerInfo = miniAppInfo != null
                    ? miniAppInfo.getDeveloperInfo() : null;
            String sessionToken = developerInfo != null ? developerInfo.providerType : null;
            if (sessionToken != null) {
                miniAppAccountBean.providerType = sessionToken;
            }

            return miniAppAccountBean;
        } else {
            return null;
        }
    }

    @Override
    public final HashMap hideBoardTitleIcon(String appId, String productKey) {
        // The hidden flag is stored on the MiniApp and broadcast with BoardEventHideModel(true),
        // and an empty map is returned on success.
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, productKey);
        HashMap launchOptionsParams = new HashMap();
        if (null == miniApp) {
            launchOptionsParams.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return launchOptionsParams;
        }
        miniApp.boardHidden = true;
        ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().send(new BoardEventHideModel(true));
        return launchOptionsParams;
    }

    @Override
    public final HashMap setBoardIcon(String appId, String fileId, String productKey) {
        // The app is looked up by fileId and productKey, not by appId; appId is the value stored
        // as boardIcon and sent in the icon event.
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(fileId, productKey);
        HashMap launchOptionsParams = new HashMap();
        if (null == miniApp) {
            launchOptionsParams.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return launchOptionsParams;
        }
        miniApp.boardIcon = appId;
        ThingLiveBus.of(MiniAppBoardIconEvent.class).onEvent().send(new BoardEventIconModel(appId));
        return launchOptionsParams;
    }

    @Override
    public final HashMap setBoardTitle(String url, String fileId, String productKey) {
        // fileId and productKey select the app, while url becomes its board content and the
        // payload of the MiniAppBoardEvent.
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(fileId, productKey);
        HashMap launchOptionsParams = new HashMap();
        if (null == miniApp) {
            launchOptionsParams.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return launchOptionsParams;
        }
        miniApp.boardContent = url;
        ThingLiveBus.of(MiniAppBoardEvent.class).onEvent().send(new BoardEventModel(url));
        return launchOptionsParams;
    }

    @Override
    public final HashMap showBoardTitleIcon(String appId, String productKey) {
        // Counterpart of hideBoardTitleIcon: it sets boardHidden to false and broadcasts the show
        // state.
        MiniApp miniApp = GZLMiniAppManager.getInstance().getMiniApp(appId, productKey);
        HashMap launchOptionsParams = new HashMap();
        if (null == miniApp) {
            launchOptionsParams.put("GZL_ERROR_CODE_AbsMiniAppPluginService", TUNIPluginError.MINIAPP_ID_ERROR);
            return launchOptionsParams;
        }
        miniApp.boardHidden = false;
        ThingLiveBus.of(MiniAppBoardHideEvent.class).onEvent().send(new BoardEventHideModel(false));
        return launchOptionsParams;
    }

    @Override
    public final void navigateBackMiniProgram(TUNIContext tuniContext, Map signParams, IGZLResultCallback2 callback) {
        // signParams is forwarded unchanged to GZLWrapper.runMiniApp through launchMiniApp.
        launchMiniApp(tuniContext, signParams, callback);
    }

    /**
     * Copies a bundle's entries into a HashMap for the launch query. Keys in nestedBundleKeys are
     * expanded: a Bundle value adds its own entries, a JSON string adds its top-level fields, and
     * other value types add nothing. Reserved keys are skipped, and any other Bundle value becomes
     * a nested map. For example, {path:"a", mini_app_bundle:{id:1}, x:{y:2}} yields {id:1,
     * x:{y:2}}.
     */
    public final HashMap flattenBundle(Bundle launchOptions, Set<String> reservedKeys) {
        HashMap params = new HashMap();
        Set<String> keys = launchOptions.keySet();
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                if (nestedBundleKeys.contains(key)) {
                    Object object = launchOptions.get(key);
                    if (object instanceof Bundle) {
                        Bundle bundle1 = (Bundle) object;
                        Set<String> keys1 = bundle1.keySet();
                        // Inner keys are not checked against reservedKeys, so a reserved name
                        // inside the nested bundle still reaches the query.
                        for (String key1 : keys1) {
                            params.put(key1, bundle1.get(key1));
                        }
                    } else if (object instanceof String) {
                        String jsonString = (String) object;
                        try {
                            JSONObject jsonBundle = JSON.parseObject(jsonString);
                            if (jsonBundle == null) {
                                continue;
                            }
                            Set<String> keys1 = jsonBundle.keySet();
                            for (String key1 : keys1) {
                                params.put(key1, jsonBundle.get(key1));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is logged and skipped, and the rest of the bundle is
                            // still processed.
                            GZLLog.logError("MiniAppPluginServiceImpl", e.getMessage(), null);
                        }
                    }
                    // The nesting key is never copied itself, whatever type its value has.
                    continue;
                }

                if (reservedKeys != null && reservedKeys.contains(key)) {
                    continue;
                }
                Object value = launchOptions.get(key);
                if (value instanceof Bundle) {
                    Bundle nestedBundle = (Bundle) value;
                    // The recursion passes null for the reserved set, so reserved names survive
                    // inside nested bundles. nestedBundleKeys still applies at every depth.
                    HashMap nestedParams = flattenBundle(nestedBundle, null);
                    params.put(key, nestedParams);
                } else {
                    params.put(key, launchOptions.get(key));
                }
            }
        }

        return params;
    }
}
