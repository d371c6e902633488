/*
 * Exposes QQ and QQ Music authorization to React Native under the name returned by getName.
 * doQQMusicLogin runs a one-time SDK initialization, shows a full-page loader, starts the login
 * through ThingSpeakerManagerApi and registers an activity listener that hands activity results to
 * handleQQLogin. The SDK listener then reports one outcome to JavaScript and hides the loader.
 * getAuthToken initializes the same way, fetches a token through QQMusicBusiness, merges in values
 * read from LoginProxy and passes the pair to LoginProxy before answering. The successCallOnce
 * flag and the single stored activity listener are state shared across calls, reset or replaced on
 * each doQQMusicLogin.
 */
package com.calverex.smart.rnplugin.trctspeakermanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.thirdparty.duck.ThirdPartyTool;
import com.calverex.smart.panel.base.utils.TRCTCommonUtil;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.QQAuthResultListener;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.QQMusicBusiness;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.ThingSpeakerManagerApi;
import com.calverex.smart.rnplugin.trctspeakermanager.sdk.bean.AuthToken;
import com.calverex.smart.social.login_base.keyutils.QQLoginKeyUtils;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.HashMap;
import java.util.Map;

public class TRCTSpeakerManager extends ReactContextBaseJavaModule implements ITRCTSpeakerManagerSpec {

    /**
     * Tag for every log line written by this module.
     */
    static final String TAG = "TRCTSpeakerManager";

    public TRCTSpeakerManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches the module under this name, which differs from the class name.
        return "TYRCTSpeakerManager";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // Exposes the speakerScheme string resource to JavaScript as a constant under the same
        // key.
        constants.put(
                "speakerScheme",
                getReactApplicationContext().getString(R.string.speakerScheme));
        return constants;
    }

    @Override
    @ReactMethod
    public void doQQLogin(String params, Callback speakerSuccess, Callback speakerFail) {
        if (speakerFail != null) {
            speakerFail.invoke(Arguments.createMap());
        }
    }

    @Override
    @ReactMethod
    public void doQQMusicLogin(String params, Callback successCallback, Callback failCallback) {
        L.e(TAG, "doQQMusicLogin");
        // Without a live activity nothing is started and neither callback is invoked.
        if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
            // Reset so this attempt can report its own first result; the flag is shared by every
            // attempt on this module instance.
            successCallOnce = false;
            // Initialization reads app resources through the application context and runs after
            // the activity check.
            initSpeakerManager();
            // Checked again because the activity may have started finishing since the first check.
            if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        L.e(TAG, "showLoadingViewFullPage");
                        ProgressUtils.showLoadingViewFullPage(getCurrentActivity());
                    }
                });
            }

            // The listener can be called more than once, so successCallOnce limits JavaScript to a
            // single callback per attempt.
            ThingSpeakerManagerApi.qqMusicLogin(getCurrentActivity(), params, new QQAuthResultListener() {
                @Override
                public void onResult(boolean authResult, Map<String, Object> keyMap) {
                    StringBuilder append = new StringBuilder().append(" success.invoke");
                    StringBuilder append2 = new StringBuilder().append("--").append(authResult);
                    StringBuilder append3 = new StringBuilder().append(successCallOnce).append("--");
                    // Logs authResult, successCallOnce and whether a success is about to be
                    // reported.
                    L.e(TAG, append.append(append2.append(append3.append((authResult && !successCallOnce)).toString()).toString()).toString());
                    // only the first result is reported back
                    if (authResult && !successCallOnce) {
                        successCallOnce = true;
                        successCallback.invoke(TRCTCommonUtil.panelConfigToWritableMap(keyMap));
                    } else if (!authResult && !successCallOnce) {
                        successCallOnce = true;
                        if (failCallback != null) {
                            failCallback.invoke(Arguments.createMap());
                        }
                    }
                    // The loader is hidden on every result, including later ones, but only while
                    // the activity is still alive.
                    if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
                    }
                }

                @Override
                public void onUnbind(boolean unbindResult, Map<String, Object> map) {
                    // Unbinding sends nothing to JavaScript; it only logs and hides the loader.
                    L.e(TAG, "onUnbind : " + unbindResult + "--" + map);
                    if (getCurrentActivity() != null && !getCurrentActivity().isFinishing()) {
                        getCurrentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressUtils.hideLoadingViewFullPage();
                            }
                        });
                    }
                }
            });
            // Removing the previous listener keeps only one registered; otherwise each login call
            // would add another and a single activity result would reach handleQQLogin once per
            // earlier call.
            if (qqLoginListener != null) {
                getReactApplicationContext().removeActivityEventListener(qqLoginListener);
            }
            qqLoginListener = new ActivityEventListener() {
                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
                    L.e(TAG, "addActivityEventListener handleQQLogin");
                    // Every activity result, whatever its requestCode, is handed to the SDK to
                    // decide whether it belongs to the QQ login.
                    ThingSpeakerManagerApi.handleQQLogin(requestCode, resultCode, intent);
                }

                @Override
                public void onNewIntent(Intent intent) {
                    L.e(TAG, "addActivityEventListener onNewIntent");
                }
            };
            getReactApplicationContext().addActivityEventListener(qqLoginListener);
        }
    }

    @Override
    @ReactMethod
    public void isQQSupported(Callback qqSupported) {
        // Support depends only on whether a QQ login key is configured.
        if (!QQLoginKeyUtils.qqKeyIsEmpty()) {
            qqSupported.invoke(true);
        } else {
            qqSupported.invoke(false);
        }
    }

    @Override
    @ReactMethod
    public void getAuthToken(final Callback successCallback, final Callback failureCallback) {
        L.e(TAG, "getAuthToken");
        // Runs the same one-time initialization as doQQMusicLogin before the token request.
        initSpeakerManager();
        new QQMusicBusiness().getQQToken(new Business.ResultListener<AuthToken>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AuthToken psdAuthToken, String errorMessage) {
                // With a null response neither callback is called, so JavaScript gets no answer;
                // otherwise the error code goes to failureCallback.
                if (bizResponse != null) {
                    L.e(TAG, "getAuthToken tvsQQOpenVerify onFailure:" + bizResponse.getErrorCode());
                    failureCallback.invoke(bizResponse.getErrorCode());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AuthToken result, String errorMessage) {
                // A null result likewise ends the call without invoking either callback.
                if (result == null) {
                    return;
                }
                try {
                    L.e(TAG, "getAuthToken openId:" + result.openId);
                    // values already held by the TVS login take precedence
                    String accessToken = LoginProxy.c().e.b;
                    String openId = LoginProxy.c().e.d;
                    // Each LoginProxy value replaces the token field only when non-empty; for
                    // example an empty accessToken there keeps the server's result.accessToken.
                    if (!TextUtils.isEmpty(accessToken)) {
                        result.accessToken = accessToken;
                    }
                    if (!TextUtils.isEmpty(openId)) {
                        result.openId = openId;
                    }
                    // Only when both values are present is the pair passed on; the success
                    // callback then gets them, or an empty map on error.
                    if (!TextUtils.isEmpty(result.accessToken) && !TextUtils.isEmpty(result.openId)) {
                        LoginProxy.c().i(result.openId, result.accessToken, new TVSCallback() {
                            @Override
                            public void onError(int errorCode) {
                                L.e(TAG, "getAuthToken tvsQQOpenVerify onerror:" + errorCode);
                                // Errors still go to successCallback as an empty map, so
                                // JavaScript must check for the keys rather than rely on the
                                // failure callback.
                                successCallback.invoke((Object) Arguments.createMap());
                            }

                            @Override
                            public void onSuccess() {
                                L.e(TAG, "getAuthToken tvsQQOpenVerify success");
                                WritableMap map = Arguments.createMap();
                                map.putString("accessToken", result.accessToken);
                                map.putString("openId", result.openId);
                                successCallback.invoke(map);
                            }
                        });
                        return;
                    }
                    // A missing token or openId yields an empty map through successCallback.
                    successCallback.invoke(Arguments.createMap());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    successCallback.invoke(Arguments.createMap());
                    return;
                }
            }
        });
    }

    private void initSpeakerManager() {
        // Keys are read and init is called only while the SDK reports itself uninitialized, so
        // repeated calls from both entry points do no work.
        if (!ThingSpeakerManagerApi.IS_INITED) {
            String appKey = ThirdPartyTool.getString("qqAppKey");
            String appId = getReactApplicationContext().getString(R.string.qqMusicAppId);
            L.d(TAG, "qqMusicAppId getCurrentActivity().getString(R.string.qqMusicAppId) = " + appId);
            String appPubilcKey = ThirdPartyTool.getString("qqMusicPubKey");
            String localPrivateKey = ThirdPartyTool.getString("qqMusicPrivateKey");
            // Each value has a fallback used when the first is null or empty: appId from a second
            // string resource, the two keys from alternative ThirdPartyTool names.
            if (appId == null || "".equals(appId)) {
                L.d(TAG, "qqMusicAppId null");
                appId = getReactApplicationContext().getString(R.string.qqMusicAppID);
                L.d(TAG, "qqMusicAppId getCurrentActivity().getString(R.string.qqMusicAppID) = " + appId);
            }
            if (appPubilcKey == null || "".equals(appPubilcKey)) {
                appPubilcKey = ThirdPartyTool.getString("qqMusicAppPubilcKey");
            }
            if (localPrivateKey == null || "".equals(localPrivateKey)) {
                localPrivateKey = ThirdPartyTool.getString("qqMusicLocalPrivateKey");
            }
            L.d(TAG, "appId=" + appKey);
            // The application context is passed, so initialization does not depend on
            // getCurrentActivity.
            ThingSpeakerManagerApi.init(getReactApplicationContext().getApplicationContext(), "", appKey, appId, localPrivateKey, appPubilcKey);
        }
    }

    /**
     * True once the current login attempt has reported to JavaScript; set from the SDK listener
     * and reset by doQQMusicLogin.
     */
    boolean successCallOnce = false;

    /**
     * The activity listener added by the latest doQQMusicLogin, kept so the next call can remove
     * it.
     */
    private ActivityEventListener qqLoginListener;
}
