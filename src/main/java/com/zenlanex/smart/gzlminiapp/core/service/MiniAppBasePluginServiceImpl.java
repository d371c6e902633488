package com.zenlanex.smart.gzlminiapp.core.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.camera.core.processing.g_2;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService;
import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppBasePluginService")
public class MiniAppBasePluginServiceImpl extends AbsMiniAppBasePluginService {
    @Override
    public final void invokePlugin(TUNIContext tuniContext, String miniAppId, String path, Map map, String envVersion, String url, String transition, MiniAppResultCallback miniAppResultCallback) {
        // With a null context nothing is built, launched or reported.
        if (tuniContext != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(url)) {
                try {
                    // A decoding failure is only logged, and the raw URL is stored instead.
                    url = URLDecoder.decode(url, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bundle.putString("url", url);
                Uri.parse(url).getHost();
            } else {
                StringBuilder sb = new StringBuilder();
                // Only this branch needs an id, so a missing one fails before anything is queued.
                if (TextUtils.isEmpty(miniAppId)) {
                    miniAppResultCallback.onFail(TUNIPluginError.MINIAPP_ID_ERROR);
                    return;
                }
                sb.append("godzilla://");
                sb.append(miniAppId);
                bundle.putString("miniAppId", miniAppId);
                if (!TextUtils.isEmpty(path)) {
                    if (path.startsWith("/")) {
                        bundle.putString("path", path.substring(1));
                    } else {
                        sb.append("/");
                        bundle.putString("path", path);
                    }
                    sb.append(path);
                    // Each query key becomes a bundle string, so "?x=1" adds x = "1". This is also
                    // the only source of the extraId and uniqueCode read back in the running check
                    // below.
                    Uri uri = Uri.parse(path);
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    if (queryParameterNames != null) {
                        for (String key : queryParameterNames) {
                            bundle.putString(key, uri.getQueryParameter(key));
                        }
                    }
                }
                bundle.putString("url", sb.toString());
            }
            if (map != null) {
                // The two keys below must hold a String and a Boolean, or the casts throw.
                bundle.putString("localCustomExtraData", JSON.toJSONString(map));
                if (map.get("aiPtChannel") != null) {
                    bundle.putString("aiPtChannel", (String) map.get("aiPtChannel"));
                }
                if (map.get("ignoreAiPtChannelCache") != null) {
                    bundle.putBoolean("ignoreAiPtChannelCache", ((Boolean) map.get("ignoreAiPtChannelCache")).booleanValue());
                }
            }
            // Falls back to the application context when there is no activity.
            Context activity = tuniContext.getActivity() == null ? GZLWrapper.INSTANCE.getApplication().getApplicationContext() : tuniContext.getActivity();
            String launchType = "miniApp";
            if (!TextUtils.isEmpty(envVersion)) {
                // "trial" also sets the pre token to "experience". Both "trial" and "develop"
                // switch the launch type, and any other value keeps "miniApp".
                if ("trial".equals(envVersion)) {
                    bundle.putString("miniapp_pre_token", "experience");
                    launchType = "addMiniApp";
                } else if ("develop".equals(envVersion)) {
                    launchType = "addMiniApp";
                }
            }
            bundle.putString("miniAppTransition", transition);
            bundle.putBundle("mini_app_bundle", tuniContext.getExtraBundle());
            if (GZLMiniAppManager.getInstance().isMiniAppRunning(miniAppId, bundle.getString("extraId", ""), bundle.getString("uniqueCode"))) {
                miniAppResultCallback.onFail(TUNIPluginError.INTERNAL_ERROR);
            } else {
                ThreadPoolManager.runOnMainThread(new g_2(activity, 16, launchType, bundle));
                // Success is reported as soon as the launch is posted, before it runs on the main
                // thread.
                miniAppResultCallback.onSuccess(null);
            }
        }
    }
}
