/*
 * Bridges the mini app's JavaScript calls to native code while it runs under the IDE debugger.
 * Native API calls are parsed into an ApiParamSpec and run through MiniAppApiChannel2, either
 * synchronously or asynchronously. Each result comes back to the IDE through
 * miniApp.apiResultCallbackIDE. React Native bridge calls go to rnBridgeProtocol once it is
 * present and not closed. Their results and global events go out through JsonRPC2. Mini app events
 * are held in sendEventList until onServiceLoaded marks the service script as loaded. After that
 * they go straight to IDEMessageService. When the socket closes, a blocking dialog appears on the
 * main thread. Confirming it exits the mini app, and release tears the dialog down.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.MiniAppApiChannel2;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.sytanix.R;
import com.cyrifen.smart.v8.V8Object;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Keep
@SuppressLint("all")
public class GZLIDEJSBridgeJavaApiImpl extends BaseGZLJSBridgeJavaApiImpl<Object, Object> {
    private String TAG = "IDE " + GZLIDEJSBridgeJavaApiImpl.class.getSimpleName();

    /**
     * Main-looper handler that alterSocketClose uses to post dialog work. release removes
     * everything still queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds events that arrive before the service script loads. It also serves as the lock that
     * guards both this list and isServiceJSLoaded.
     */
    private final ArrayList<Map<String, ?>> sendEventList = new ArrayList<>();

    /**
     * The most recently shown debug-over dialog. It is replaced on each show and dismissed and
     * cleared in release.
     */
    private AlertDialog dialog;

    /**
     * Stays false until onServiceLoaded runs. It decides whether callbackMiniAppEvent sends an
     * event or buffers it, and it is only read or written while holding the sendEventList lock.
     */
    private boolean isServiceJSLoaded = false;

    public GZLIDEJSBridgeJavaApiImpl(MiniApp miniApp, JSHelper<Object, Object> jsHelper) {
        super(miniApp, jsHelper);
    }

    /**
     * Returns null without registering when the bridge is missing or closed. Otherwise it returns
     * whatever rnBridgeProtocol.addRNListener gives back.
     */
    @Override
    public String addRNListener(Object function, Object callback) {
        if (rnBridgeProtocol == null) {
            GZLLog.logError(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip removeRNListener", null);
            return null;
        }
        if (isRNBridgeClosed()) {
            GZLLog.logError(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener", null);
            return null;
        }

        // String.valueOf turns a missing plugin or methodName value into the text "null" rather
        // than failing.
        Object plugin = jsHelper.getValue(function, "plugin");
        String pluginClassName = String.valueOf(plugin);

        Object methodName = jsHelper.getValue(function, "methodName");
        String methodNameString = String.valueOf(methodName);

        return rnBridgeProtocol.addRNListener(pluginClassName, methodNameString, callback);
    }

    @Override
    public void alterSocketClose(){
        MiniApp app = miniApp;
        // Nothing is shown when there is no app, no current activity, or the activity is
        // finishing. This is because the dialog needs a live activity as its context.
        if(app == null || miniApp.contextManager.getCurrentActivity() == null || miniApp.contextManager.getCurrentActivity().isFinishing()){
            return;
        }
        // Posting to the main handler builds the dialog on the UI thread whatever thread calls
        // this. It also lets release cancel a show that has not run yet.
        mainHandler.post(()-> showExitDialog(this));
    }

    public static void showExitDialog(GZLIDEJSBridgeJavaApiImpl gzlidejsBridgeJavaApi) {
        gzlidejsBridgeJavaApi.showExitDialogInternal();
    }

    @Override
    public void callNativeAsyncIdea(String moduleName, String method, String apiParams, String callback) {
        GZLLog.logInfo(TAG, "callNativeAsyncIdea moduleName=" + moduleName + " method=" + method + " arguments=" + apiParams);

        // Any method name that contains "Sync" anywhere, such as getSystemInfoSync, takes the
        // synchronous path and returns before the async code below.
        if (method.contains("Sync")) {
                        //同步逻辑
            ApiParamSpec apiParamSpec;
            try {
                apiParamSpec = ApiParamSpec.Companion.create(apiParams, moduleName, method);
            } catch (Exception e) {
                String message = "callNativeAsyncIdea fail, parse apiParams exception: " + e.getMessage();
                GZLLog.logError(TAG, message, null);
                ThingPluginResult pluginResult = new ThingPluginResult();
                TUNIPluginError incorrectParam = TUNIPluginError.INCORRECT_PARAM;
                pluginResult.errorMsg = incorrectParam.getMsg();
                pluginResult.errorCode = incorrectParam.getCode();
                miniApp.apiResultCallbackIDE(null, JSON.toJSONString(pluginResult), callback);
                return;
            }
            try {
                MiniAppApiChannel2 apiChannel = ((MiniAppApiChannel2) miniApp.getApiChannel());
                ApiResultSpec result = apiChannel.universalApiSync(moduleName,method,apiParamSpec
                 );
                miniApp.apiResultCallbackIDE(null, result.getStringResult(),
                        callback);
            } catch (Exception e) {
                Map<String, Object> error = new HashMap<>();
                error.put("errorCode", "Sync api call failure");
                error.put("errorMsg", method + " call failure.\n" + "moduleName=" + moduleName + "\n" + "method="
                                + method +"\n" + "arguments=" + apiParams +"\n"+"nativeStack=" + e);
                miniApp.apiResultCallbackIDE(null, JSON.toJSONString(error), callback);
            }
            return;
        }

        ApiParamSpec apiParamSpec;
        try {
            apiParamSpec = ApiParamSpec.Companion.create(apiParams, moduleName, method);
        } catch (Exception e) {
            String message = "callNativeAsyncIdea fail, parse apiParams exception: " + e.getMessage();
            GZLLog.logError(TAG, message, null);
            ThingPluginResult pluginResult = new ThingPluginResult();
            TUNIPluginError incorrectParam = TUNIPluginError.INCORRECT_PARAM;
            pluginResult.errorMsg = incorrectParam.getMsg();
            pluginResult.errorCode = incorrectParam.getCode();
            // The error is converted through ApiResultSpec so it has the same shape as normal
            // async results. If that conversion throws, null is reported instead.
            ApiResultSpec resultSpec = ApiResultSpec.Companion.fromPluginResult(pluginResult);
            String resultString = null;
            try {
                resultString = resultSpec.getStringResult();
            } catch (Exception ignored) {
            }
            miniApp.apiResultCallbackIDE(null, resultString, callback);
            return;
        }

        MiniAppApiChannel2 apiChannel = (MiniAppApiChannel2) miniApp.getApiChannel();
        // The channel callback id is the fixed "0". Both success and failure are unwrapped to a
        // string and sent to the same IDE callback, and null is sent if getStringResult throws.
        apiChannel.universalApi(moduleName, method, apiParamSpec, "0", new IApiResultCallback() {
            @Override
            public void onSuccess(Object result, String callbackId) {
                ApiResultSpec resultSpec = (ApiResultSpec) result;
                String resultString = null;
                try {
                    resultString = resultSpec.getStringResult();
                } catch (Exception ignored) {
                }
                miniApp.apiResultCallbackIDE(null, resultString,
                        callback);
            }

            @Override
            public void onFail(Object error, String callbackId) {
                ApiResultSpec resultSpec = (ApiResultSpec) error;
                String resultString = null;
                try {
                    resultString = resultSpec.getStringResult();
                } catch (Exception ignored) {
                }
                miniApp.apiResultCallbackIDE(null, resultString,
                        callback);
            }
        });
    }



    @Override
    public String callRNApi(Object function, Object callback, Object options) {
        if (rnBridgeProtocol == null) {
            GZLLog.logError(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip callRNApi", null);
            return null;
        }
        // Like addRNListener, this returns null when the bridge is missing or disabled, so the JS
        // side gets no result.
        if (isRNBridgeClosed()) {
            GZLLog.logError(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi", null);
            return null;
        }

        // Twin handles are taken for the function and the callback. callbackRefs is read later
        // inside the asynchronous result callbacks below.
        Object callbackRefs = callback != null ? jsHelper.twin(callback) : null;
        Object twin = jsHelper.twin(function);

        Object moduleNameRefs = jsHelper.getValue(twin, "plugin");
        String moduleName = moduleNameRefs.toString();

        Object methodNameRefs = jsHelper.getValue(twin, "methodName");
        String methodName = methodNameRefs.toString();

        // The bridge is called only when "extra" is present and its className is non-empty. Every
        // other case returns null.
        Object recall = jsHelper.getFromArrayWithIndex(twin, "extra");
        if (recall != null) {
            Object recallTwin = jsHelper.twin(recall);
            Object recallRefs = jsHelper.getValue(recallTwin, "className");
            String recallRefsSting = recallRefs.toString();
            GZLLog.logDebug(TAG, "moduleName = " + moduleName + " methodName = " + methodName + " className = " + recallRefsSting);
            if (!TextUtils.isEmpty(recallRefsSting)) {
                String result = rnBridgeProtocol.callRNApi(moduleName, methodName, recallRefsSting, new IGZLResultCallback2() {
                    @Override
                    public void onSuccess(Object result) {
                        GZLLog.logDebug(TAG, "onSuccess result -> " + result);
                        String resultString = (String) result;
                        // The success callback id is read from the JS callback object and must
                        // parse as an int. The result string is parsed as a JSON array and only
                        // its first element is forwarded. For example, "[{\"a\":1}]" sends
                        // "{\"a\":1}", and an empty array sends null.
                        Object failCallbackId = jsHelper.getFromArrayWithIndex(callbackRefs, "successCallbackId");
                        int callbackId = Integer.parseInt(failCallbackId.toString());
                        JSONArray jsonArray = JSON.parseArray(resultString);
                        Object[] objects = jsonArray.toArray();
                        if (objects != null && objects.length > 0) {
                            Object arg = objects[0];
                            JsonRPC2.sendTriggerCallback(callbackId, JSON.toJSONString(arg));
                        } else {
                            JsonRPC2.sendTriggerCallback(callbackId, null);
                        }

                    }

                    @Override
                    public void onFail(Object result) {

                        GZLLog.logDebug(TAG, "onFail result -> " + result);
                        String resultString = (String) result;
                        // The failure path works the same way but uses failCallbackId, so the IDE
                        // fires the JS fail callback instead of the success one.
                        Object failCallbackId = jsHelper.getFromArrayWithIndex(callbackRefs, "failCallbackId");
                        int callbackId = Integer.parseInt(failCallbackId.toString());
                        JSONArray jsonArray = JSON.parseArray(resultString);
                        Object[] objects = jsonArray.toArray();
                        if (objects != null && objects.length > 0) {
                            Object arg = objects[0];
                            JsonRPC2.sendTriggerCallback(callbackId, JSON.toJSONString(arg));
                        } else {
                            JsonRPC2.sendTriggerCallback(callbackId, null);
                        }
                    }
                }, options);
                GZLLog.logDebug(TAG, "result => " + result);
                // Returns the bridge's immediate return value, separate from the later
                // asynchronous callbacks.
                return result;
            } else {
                GZLLog.e(TAG, "Try callRNApi fail, because className is null");
            }
        }
        return null;
    }

    @Override
    public void callbackApiEvent(Object event, String eventName, Object data, String taskId) {
        GZLLog.logInfo(TAG,"callbackApiEvent eventName="+eventName +" data="+data+" taskId="+ taskId);
        // Non-string data is serialized to JSON. Strings and null are sent unchanged.
        if (data != null && !(data instanceof String)) {
            JsonRPC2.sendGlobalEvent(eventName, JSON.toJSONString(data), taskId);
        } else {
            JsonRPC2.sendGlobalEvent(eventName, (String) data, taskId);
        }
    }

    @Override
    public void evalExtraScript(String script, V8Object this2) {
        super.evalExtraScript(script, this2);
    }

    @Override
    public void ideHotReLaunch(){
        MiniApp app = miniApp;
        if(app == null || miniApp.contextManager.getCurrentActivity() == null || miniApp.contextManager.getCurrentActivity().isFinishing()){
            return;
        }
        // The mini app is marked as restarting, and the route name "addIDEMiniApp" is put in the
        // extras bundle before restartMiniApp runs.
        setRestarting(true);
        miniApp.contextManager.extraBundle.putString("routeName", "addIDEMiniApp");
        GZLMiniAppUtil.restartMiniApp(miniApp);
    }



    @WorkerThread
    @Override
    public void callbackMiniAppEvent(Object event, Map<String, ?> data) {
        // Checking the flag and adding to the buffer under one lock means an event is either
        // queued before the flush or sent after the flag is set, so none is lost in between.
        synchronized (sendEventList) {
            if (isServiceJSLoaded) {
                SocketRequest socketRequest = new SocketRequest(
                        JsonRPC2.IDEMethodType.IDE_EventChannel.getMethod(),
                        JSON.parseObject(JSON.toJSONString(data)),
                        JsonRPC2.IDEMethodType.IDE_EventChannel.getDesc() + " " + data
                );
                IDEMessageService.Companion.getInstance().sendRequest(socketRequest, null);
            } else {
                sendEventList.add(data);
            }
        }
    }

    @Override
    public void invokeIDEA(String miniAppId, String messageString, String callbackId) {
        GZLLog.logInfo(TAG, "invokeIDEA webViewId="+miniAppId+" args="+messageString+" ideaCallbackId="+callbackId);
        miniApp.invokeIDEA(miniAppId, messageString, callbackId);
    }

    @Override
    public void onServiceLoaded() {
        super.onServiceLoaded();
        //IDE开发时，需要先初始化isServiceLoad后再发JS执行命令
        synchronized (sendEventList) {
            isServiceJSLoaded = true;
            for (Map<String, ?> data : sendEventList) {
                callbackMiniAppEvent(null, data);
            }
            sendEventList.clear();
        }
    }

    @Override
    public void postEventToIde(String eventString) {
        // The event string is passed to JsonRPC2 without being changed.
        JsonRPC2.send2PostEvent(eventString);
    }

    @WorkerThread
    @Override
    public void release() {
        // Reads the field into a local before dismissing it, then clears the field. Removing all
        // handler callbacks also drops any queued showExitDialog.
        AlertDialog alertDialog = dialog;
        if (alertDialog != null) alertDialog.dismiss();
        dialog = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void removeRNListener(Object data) {
        if (rnBridgeProtocol == null) {
            GZLLog.logError(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?, skip removeRNListener", null);
            return;
        }
        if (isRNBridgeClosed()) {
            GZLLog.logError(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener", null);
            return;
        }
        // A missing callbackId is logged along with the stringified data, and nothing is removed.
        Object callbackId = jsHelper.getValue(data, "callbackId");

        if (callbackId == null) {
            GZLLog.logError(TAG, "Try get callbackId from removeRNListener = " + jsHelper.stringify(data) + " fail, because callbackId is null", null);
            return;
        }
        String callbackIdString = String.valueOf(callbackId);
        rnBridgeProtocol.removeRNListener(callbackIdString);
    }

    /**
     * Called by the dialog's positive button, and the button index is not used. It exits the mini
     * app found by its id and panel id, then applies the page animation to the current activity
     * with frameworkVersion, 0 and appType.
     */
    public void exitOnConfirm(DialogInterface dialog, int ignored) {
        dialog.dismiss();
        MiniAppStackUtil.Companion.getInstance(miniApp.miniAppId, miniApp.panelId).exitMiniApp(null);
        PageAnimUtil.applyOpenAnimation((miniApp.contextManager.getCurrentActivity()),
                miniApp.frameworkVersion,
                0,
                miniApp.appType);
    }

    /**
     * 显示调试结束弹窗，确认后退出小程序
     */
    private void showExitDialogInternal() {
        // A dialog that is still showing is dismissed first, so only one debug-over dialog is on
        // screen at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(miniApp.contextManager.getCurrentActivity());
        // The dialog cannot be cancelled, so the only way out is the confirm button, which calls
        // exitOnConfirm.
        builder.setCancelable(false);
        builder.setTitle(R.string.gzl_debug_ide_debug_over);
        builder.setMessage(R.string.gzl_debug_ide_exited);


        dialog = builder.setPositiveButton(
                R.string.gzl_debug_make_sure,
                (dialogInterface, which) -> exitOnConfirm(dialogInterface, which)).create();
        dialog.show();
    }



}
