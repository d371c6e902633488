/*
 * Sets up and runs QQ Music authorization for a speaker device through the Tencent TVS SDK. init
 * stores the WeChat, QQ and QQ Music app ids and keys in static fields, registers a
 * QQMusicAuthAgent under ThirdPartyCp.QQ_MUSIC, and sets IS_INITED so later calls do nothing.
 * qqMusicLogin first asks the cloud for the bind state through requestQQMusicAuthStatus. When the
 * device is bound, it reports success and opens TVSWebAuthActivity; otherwise it runs a QQ login,
 * binds the device under PRODUCT_ID, and then opens the same page. The listener given to
 * qqMusicLogin is kept in a static field, so handleQQMusicAuthResult and handleQQMusicUnbind can
 * pass later results to it.
 */
package com.calverex.smart.rnplugin.trctspeakermanager.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.tskm.TVSTSKM;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;
import com.tencent.ai.tvs.web.TVSWeb;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.TVSOauthBean;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class ThingSpeakerManagerApi {

    /**
     * init replaces these defaults, and the getters below read these static fields, so they show
     * whatever the last completed init stored.
     */
    private static String WX_APP_ID = "";
    private static String QQ_APP_ID = "";
    private static String QQ_MUSIC_APP_ID = "";
    private static String AppPrivateKey = "";

    /**
     * Set only at the very end of init, and nothing shown resets it. Once it is true, any later
     * init call returns at once and the ids passed to it are ignored.
     */
    public static boolean IS_INITED;
    public static final String PRODUCT_ID = "YOUR_TVS_PRODUCT_ID";
    static final String TAG = "ThingSpeakerManagerApi";

    public static final String QQ_MUSIC_DOWNLOAD_URL = "https://sj.qq.com/myapp/detail.htm?apkName=com.tencent.qqmusic";
    public static final String QQ_MUSIC_CALLBACK_URL = "qqmusic$QQ_MUSIC_APP_ID://";


    /**
     * The three app ids are stored as given, even when null. A null appPrivateKey or
     * qqMusicPublicKey leaves the previous value in place.
     */
    public static void init(Context context, String wxAppId, String qqAppId, String qqMusicAppId, String appPrivateKey, String qqMusicPublicKey) {
        if (IS_INITED) return;
        WX_APP_ID = wxAppId;
        QQ_APP_ID = qqAppId;
        QQ_MUSIC_APP_ID = qqMusicAppId;
        if (appPrivateKey != null){
            AppPrivateKey = appPrivateKey;
        }
        if (qqMusicPublicKey != null){
            OpenIDHelper.QQ_MUSIC_PUBLIC_KEY = qqMusicPublicKey;
        }
        // A non-empty "qqAppKey" config value overrides the qqAppId argument. For example, an
        // argument of "A" with a config value of "B" leaves QQ_APP_ID as "B". The override runs
        // before the login proxy setup, so the proxy gets the overriding id.
        String configQQAppId = ThirdPartyTool.getString("qqAppKey");
        if (!TextUtils.isEmpty(configQQAppId)){
            QQ_APP_ID = configQQAppId;
        }
        L.d("quill", "configQQAppId="+ QQ_APP_ID);

        // The login proxy is set up with the WeChat and QQ ids only when LoginProxy.c().g is null.
        // An AlreadyInitializedException is printed and swallowed, so the rest of init still runs.
        if (LoginProxy.c().g == null) {
            try {
                LoginProxy.c().g(context, WX_APP_ID, QQ_APP_ID, new TVSAuthDelegate() {
                });
            } catch (LoginProxy.AlreadyInitializedException e) {
                e.printStackTrace();
            }
        }
        EnumMap authAgents = TVSThirdPartyAuth.d;
        DMLog.c("TVSThirdPartyAuth", "setupWithWeb");
        // This step and the handler added to TVSWeb's configuration below run only once per
        // process, because of the IS_INITED guard at the top.
        com.tencent.ai.tvs.tskm.internal.a_2 tskm = new com.tencent.ai.tvs.tskm.internal.a_2();
        DMLog.c("DmSdkProvider", "setTskm: tskm = [" + tskm + "]");
        DmSdkProvider.b = tskm;
        // 小a的技能授权
        TVSWeb.Configuration configuration = TVSWeb.a;
        com.tencent.ai.tvs.tskm.thirdpartyauth.internal.b_2 authHandler = new com.tencent.ai.tvs.tskm.thirdpartyauth.internal.b_2();
        configuration.a.add(authHandler);
        LogUtils.appendAndLog(new StringBuilder("QQ_MUSIC_APP_ID="), QQ_MUSIC_APP_ID, "quill");
        // The agent is built from the stored fields, so it gets the private key as it stands after
        // the null check. Putting it into the shared EnumMap replaces any earlier agent for
        // QQ_MUSIC.
        TVSThirdPartyAuth.d.put(ThirdPartyCp.QQ_MUSIC, new QQMusicAuthAgent(context, QQ_MUSIC_APP_ID, AppPrivateKey, QQ_MUSIC_CALLBACK_URL));

        // Set last on purpose. If any step above throws, the flag stays false and the next init
        // call retries the whole setup.
        IS_INITED = true;
    }

    /**
     * Holds the listener from the latest qqMusicLogin call. Each call replaces it, and the two
     * handle methods report to whichever listener is current.
     */
    private static QQAuthResultListener qqAuthResultListener;

    /**
     * Returns the login proxy's answer as is, boxed into a Boolean.
     */
    public static Boolean handleQQLogin(int requestCode, int resultCode, Intent data) {
        return LoginProxy.c().d(requestCode, resultCode, data);
    }

    /**
     * <pre>{@code
     * 小a的技能授权，qq音乐授权绑定
     * }</pre>
     */
    public static void qqMusicLogin(Activity activity, String devId,
                                        final QQAuthResultListener authResultListener) {

        // Saved before the status request, so results that arrive later through
        // handleQQMusicAuthResult or handleQQMusicUnbind reach this listener.
        ThingSpeakerManagerApi.qqAuthResultListener = authResultListener;
        // When already bound, the listener hears success at once with the bindSuccess map, and the
        // web page still opens. When unbound, it hears nothing unless the login or bind fails, or
        // a result later comes through handleQQMusicAuthResult.
        requestQQMusicAuthStatus(devId, new QQAuthResultListener() {
            @Override
            public void onResult(boolean success, Map<String, Object> dataSuccess) {
                if (success) { // 如果QQ音乐已经授权绑定，则直接通知前端授权成功，减少用户操作步骤；
                    if (authResultListener != null){
                        authResultListener.onResult(success, dataSuccess);
                    }
                    // 调用QQMusic的webview页面
                    showAuthQQMusicWebview(activity, devId);
                } else {
                    //如果没授权，先登录QQ账号
                    doQQLoginAndBindDeviceOp(activity, devId, new TVSCallback() {
                        @Override
                        public void onSuccess() {
                            showAuthQQMusicWebview(activity, devId);
                        }

                        @Override
                        public void onError(int code) {
                            // If the activity is null or finishing, the error is neither logged
                            // nor reported, so the listener gets no result at all.
                            if (activity != null && !activity.isFinishing()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BleManagerCallbackHelper.appendCodeAndLog(new StringBuilder("qq music auth error:"), code, TAG);
                                        if (authResultListener != null) {
                                            // dataSuccess is the map from the unbound status
                                            // result, and requestQQMusicAuthStatus passes null for
                                            // every false result.
                                            authResultListener.onResult(false, dataSuccess);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
            @Override
            public void onUnbind(boolean success, Map<String, Object> dataSuccess) {}
        });
    }

    /**
     * Does nothing when no listener was saved, or when qqMusicLogin was given null.
     */
    public static void handleQQMusicAuthResult(boolean success, Map<String, Object> dataSuccess) {
        if(qqAuthResultListener != null) {
            qqAuthResultListener.onResult(success, dataSuccess);
        }
    }

    public static void handleQQMusicUnbind(boolean success, Map<String, Object> dataSuccess) {
        if(qqAuthResultListener != null) {
            qqAuthResultListener.onUnbind(success, dataSuccess);
        }
    }

    /**
     * This method and the two after it build one-entry maps. Their "action" value tells the
     * outcomes apart: bindSuccess, unBindSuccess or cancel.
     */
    public static Map<String, Object> generateBindSuccessMap() {
        return CommonUtils.singletonMap("action", "bindSuccess");
    }

    public static Map<String, Object> generateUnbindSuccessMap() {
        return CommonUtils.singletonMap("action", "unBindSuccess");
    }

    public static Map<String, Object> generateBindCancelSuccessMap() {
        return CommonUtils.singletonMap("action", "cancel");
    }

    /**
     * Opens the page on the UI thread, passing the device id under the "dsn" extra. It is silently
     * skipped when the activity is null or finishing.
     */
    private static void showAuthQQMusicWebview(Activity activity, String devId) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, TVSWebAuthActivity.class);
                    intent.putExtra("dsn", devId);
                    ActivityUtils.startActivity(activity, intent, 0, false);
                }
            });
        }
    }

    /**
     * A login error goes straight to tvsCallback and no bind is tried. After a successful login,
     * the bind's own result reaches tvsCallback.
     */
    private static void doQQLoginAndBindDeviceOp(Activity activity, String devId, TVSCallback tvsCallback) {
        LoginProxy.c().h(ELoginPlatform.QQOpen, activity, new TVSCallback() {
            @Override
            public void onSuccess() {
                bindTVSDevice(devId, tvsCallback);
            }

            @Override
            public void onError(int code) {
                tvsCallback.onError(code);
                L.e("quill", "code:" + code);
            }
        });
    }

    /**
     * Builds a TVSDevice from PRODUCT_ID and the given id. If Validator.a rejects the device, the
     * callback gets -233006 and no bind request is made; otherwise proxy.k.a gets the device and
     * the callback.
     */
    private static void bindTVSDevice(String deviceID, TVSCallback tvsCallback) {
        L.e("quill", "bindTVSDevice");
        TVSDevice device = new TVSDevice();
        device.productID = PRODUCT_ID;
        device.dsn = deviceID;
        LoginProxy proxy = LoginProxy.c();
        DMLog.c("LoginProxy", "bindPushDevice: device = [" + device + "], callback = [" + tvsCallback + "]");
        Validator.c(tvsCallback, "callback must not be null");
        if (!Validator.a(device)) {
            tvsCallback.onError(-233006);
            return;
        }
        proxy.k.a(device, tvsCallback);
    }

    public static String getQqAppId() {
        return QQ_APP_ID;
    }

    public static String getWxAppId() {
        return WX_APP_ID;
    }

    public static String getQqMusicAppId() {
        return QQ_MUSIC_APP_ID;
    }

    /**
     * <pre>{@code
     * 获取QQ音乐用户是否授权过
     * }</pre>
     */
    public static void requestQQMusicAuthStatus(String devId, QQAuthResultListener authResultListener) {
        // Bound only when the response parses and its error map holds code "0". For example, an
        // error map with code "0" gives onResult(true, bindSuccess map). A missing bean, a missing
        // error map, or any other code gives onResult(false, null).
        requestDingDangAuthStatus(devId, new TVSCallback1<String>() {
            @Override
            public void onError(int code) {
                LogUtils.logWithCode(code, "requestDingDangAuthStatus onError -- ", "quill");
                if (authResultListener != null) {
                    authResultListener.onResult(false, null);
                }
            }

            @Override
            public void onSuccess(String result) {
                try {
                    // With no listener, the response is neither parsed nor logged.
                    if (authResultListener == null) return;
                    TVSOauthBean responseBean = JSON.parseObject(result, TVSOauthBean.class);
                    if (responseBean != null) {
                        if (responseBean.getError() != null && "0".equals(responseBean.getError().get("code"))) {
                            authResultListener.onResult(true, generateBindSuccessMap());
                        } else {
                            authResultListener.onResult(false, null);
                        }
                    } else {
                        authResultListener.onResult(false, null);
                    }
                    L.e("quill", "requestDingDangAuthStatus" + " onSuccess -- " + result);
                } catch (Exception e) {
                    // A parse exception is only printed, so the listener gets no result for that
                    // response.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * <pre>{@code
     * 获取云端是否是授权状态
     * }</pre>
     */
    private static void requestDingDangAuthStatus(String devId, final TVSCallback1<String> callback) {
        // The request body asks for the bind state of a fixed skill. It goes out as a JSON string
        // together with PRODUCT_ID and the device id, and the raw response string is handed to
        // callback.
        HashMap input = com.amazon.identity.auth.device.authorization.a_2.createStringMap("operType", "get_bind_state",
                "skillId", "caabf231-e655-11e7-8130-68cc6ea8c1f8");  // QQ MUSIC

        TVSTSKM.b(PRODUCT_ID, devId, "tsk_oauth", "get_bind_state", new JSONObject(input).toJSONString(), callback);
    }

}
