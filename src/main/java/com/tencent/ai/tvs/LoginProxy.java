/*
 * Holds one process-wide login object that joins the WeChat and QQ login SDKs to the account
 * backend and keeps the signed-in account. registerApp must run once before anything else: it
 * keeps the application context, installs SDK callbacks, loads saved tokens from the "tokendata"
 * preferences, sets up the environment, network and report singletons, and builds the account and
 * binding APIs. tvsLogin stores the caller's callback and starts the platform's SDK flow; the SDK
 * callbacks then call manageAccount, save the results, and end in onLoginSuccess or onLoginError,
 * which fire the stored callback once and clear it. For QQ, activity results have to be passed to
 * handleQQOpenIntent so the SDK listener gets its answer. accountInfoManager.platform is the
 * shared state that isTokenExist, tvsTokenVerify, logout and CoreImpl read to decide which account
 * is present.
 */
package com.tencent.ai.tvs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.base.util.NetworkDiagnosis;
import com.tencent.ai.tvs.base.util.Validator;
import com.tencent.ai.tvs.core.account.QqSdkProxy;
import com.tencent.ai.tvs.core.account.SafeAuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAuthDelegate;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.account.WxSdkProxy;
import com.tencent.ai.tvs.core.account.api.AuthApiImpl;
import com.tencent.ai.tvs.core.account.impl.AccountInfoManagerImpl;
import com.tencent.ai.tvs.core.account.impl.UserInfoManagerImpl;
import com.tencent.ai.tvs.core.binding.api.WupBindingApi;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginEnv;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.connect.common.UIListenerManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.open.log.SLog;
import com.tencent.open.utils.i;
import com.tencent.open.utils.k_2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import com.calverex.smart.login.core.impl.LoginUtils;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import qrom.component.config.PackageNameHolder;

public class LoginProxy {

    /**
     * Application context, not the one passed to registerApp, so this singleton does not hold an
     * Activity; logout and logAppEnv read it later.
     */
    public Context context;
    public EnvManager envManager;
    /**
     * Current platform and tokens; platform null means no account is loaded, and being a single
     * field it can hold one platform at a time.
     */
    public AccountInfoManagerImpl accountInfoManager;
    /**
     * Set only as the last step of registerApp, so a second call throws but a call that failed
     * midway can be retried.
     */
    public boolean initialized;

    /**
     * Pending login callback set by tvsLogin; a later tvsLogin replaces it, and the replaced one
     * is not called.
     */
    public TVSCallback callback;
    /**
     * Profile data (sex, head image, nickname, phone) kept next to the tokens in
     * accountInfoManager.
     */
    public UserInfoManagerImpl dmAccountManager;
    /**
     * Assigned near the end of registerApp; the SDK callbacks installed earlier read it only when
     * they fire.
     */
    public AuthApiImpl accountApi;
    public WupBindingApi bindingApi;
    /**
     * Caller's delegate wrapped by setAuthDelegate; the same wrapper goes to bindingApi and is
     * returned by CoreImpl.getAuthDelegate.
     */
    public SafeAuthDelegate authDelegate;

    public WxSdkProxy wxSdkProxy;
    public QqSdkProxy qqSdkProxy;
    /**
     * When true, tvsLogin logs out the current account before starting a login; the holder sets it
     * to true.
     */
    public boolean logoutOnSwitch;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM's
     * class initialization makes that creation happen once even across threads.
     */
    public static class SingletonHolder {
        public static final LoginProxy instance;

        static {
            instance = new LoginProxy();
            instance.logoutOnSwitch = true;
        }
    }

    public static LoginProxy getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Gives a QQ activity result to the QQ SDK listener. Returns false when the QQ SDK was not
     * registered, when the request code is not 11101 (this is also reported as exception 20008),
     * or when no listener can be found; otherwise it calls a with JSON on success, b with a
     * UiError on failure, or onCancel, and returns true.
     */
    public final boolean handleQQOpenIntent(int requestCode, int resultCode, Intent data) {
        QqSdkProxy proxy = qqSdkProxy;
        DMLog.c("QqSdkProxy", "handleQQOpenIntent: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // tencent is null when registerApp caught NoClassDefFoundError for the QQ SDK.
        if (proxy.tencent == null) {
            return false;
        }
        if (requestCode != 11101) {
            NewReportManager.getInstance().report(new ExceptionReport(20008, "requestCode = " + requestCode));
            return false;
        }
        // The proxy's own listener is the fallback when none is registered for the request's
        // action.
        IUiListener listener = proxy.uiListener;
        SLog.f("openSDK_LOG.Tencent", "onActivityResultData() reqcode = " + requestCode + ", resultcode = " + resultCode
                + ", data = null ? " + (data == null) + ", listener = null ? " + (listener == null));
        Tencent.a("onActivityResultData", "requestCode", requestCode, "resultCode", resultCode);
        UIListenerManager manager = UIListenerManager.a();
        SLog.f("openSDK_LOG.UIListenerManager", "onActivityResult req=" + requestCode + " res=" + resultCode);
        // Prefer the listener registered for the request's action over the proxy's own listener
        String action = i.b(requestCode);
        IUiListener actionListener;
        if (action == null) {
            SLog.c("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=" + requestCode);
            actionListener = null;
        } else {
            actionListener = manager.b(action);
        }
        if (actionListener == null) {
            // With neither listener there is nothing to deliver the result to, so the result is
            // dropped and false tells the caller it was not handled.
            if (listener == null) {
                SLog.c("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener");
                return false;
            }
            if (requestCode == 11101) {
                SLog.c("openSDK_LOG.UIListenerManager",
                        "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
            } else if (requestCode == 11105) {
                SLog.c("openSDK_LOG.UIListenerManager",
                        "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
            } else if (requestCode == 11106) {
                SLog.c("openSDK_LOG.UIListenerManager",
                        "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
            }
        } else {
            listener = actionListener;
        }
        // -1 is Activity.RESULT_OK; any other result code, including a user's back press, ends in
        // onCancel below.
        if (resultCode == -1) {
            // An OK result without data becomes UiError -6 but is still reported as handled.
            if (data == null) {
                listener.b(new UiError(-6, "onActivityResult intent data is null.", "onActivityResult intent data is null."));
                return true;
            }
            // key_action picks the reply format: login and most actions send key_error_code and
            // key_response, while share, avatar and emotion actions send "result" and "response"
            // strings.
            String keyAction = data.getStringExtra("key_action");
            if ("action_login".equals(keyAction)) {
                int errorCode = data.getIntExtra("key_error_code", 0);
                // A missing key_error_code defaults to 0 and so counts as success.
                if (errorCode == 0) {
                    String response = data.getStringExtra("key_response");
                    // A response that fails to parse becomes UiError -4 with the raw text as
                    // detail; a missing response gives an empty JSONObject.
                    if (response != null) {
                        try {
                            listener.a(k_2.m(response));
                        } catch (JSONException e) {
                            listener.b(new UiError(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                    response));
                            SLog.d("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error", e);
                        }
                    } else {
                        SLog.b("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                        listener.a(new JSONObject());
                    }
                } else {
                    SLog.c("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = " + errorCode);
                    String errorMsg = data.getStringExtra("key_error_msg");
                    String errorDetail = data.getStringExtra("key_error_detail");
                    listener.b(new UiError(errorCode, errorMsg, errorDetail));
                }
            } else if (!"action_share".equals(keyAction) && !"action_request_avatar".equals(keyAction)
                    && !"action_request_dynamic_avatar".equals(keyAction)
                    && !"action_request_set_emotion".equals(keyAction)) {
                int errorCode = data.getIntExtra("key_error_code", 0);
                if (errorCode == 0) {
                    String response = data.getStringExtra("key_response");
                    if (response != null) {
                        try {
                            listener.a(k_2.m(response));
                        } catch (JSONException e) {
                            listener.b(new UiError(-4, "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                    response));
                        }
                    } else {
                        listener.a(new JSONObject());
                    }
                } else {
                    String errorMsg = data.getStringExtra("key_error_msg");
                    String errorDetail = data.getStringExtra("key_error_detail");
                    listener.b(new UiError(errorCode, errorMsg, errorDetail));
                }
            } else {
                // Here "result" is one of cancel, error or complete; any other value, or none,
                // calls no listener method but still returns true.
                String result = data.getStringExtra("result");
                String response = data.getStringExtra("response");
                if ("cancel".equals(result)) {
                    listener.onCancel();
                } else if ("error".equals(result)) {
                    listener.b(new UiError(-6, "unknown error", LoginUtils.concat(response, "")));
                } else if ("complete".equals(result)) {
                    try {
                        // A complete result with no response body is treated as {"ret": 0}.
                        listener.a(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        listener.b(new UiError(-4, "json error", LoginUtils.concat(response, "")));
                    }
                }
            }
            return true;
        }
        listener.onCancel();
        return true;
    }

    /**
     * Sets up the whole SDK and throws AlreadyInitializedException if it has already completed.
     * Order matters: the context must be set first, accountInfoManager must exist before
     * dmAccountManager and accountApi, and the auth delegate before bindingApi. The SDK callbacks
     * installed here finish logins that tvsLogin starts.
     */
    public final void registerApp(Context context, String wxAppID, String qqOpenAppID, TVSAuthDelegate authDelegate) {
        if (initialized) {
            throw new AlreadyInitializedException();
        }
        DMLog.c(LoginProxy.class.getSimpleName(), "registerApp: context = [" + context + "], wxAppID = [" + wxAppID +
                "], qqOpenAppID = [" + qqOpenAppID + "], authDelegate = [" + authDelegate + "]");

        this.context = context.getApplicationContext();

        // Uses the context as passed, before the application context is used elsewhere.
        initSdkCrashReport(context);

        // Init wup environment
        this.context.getExternalCacheDir();
        PackageNameHolder.setPackageName(context.getPackageName());

        // register wx
        wxSdkProxy = WxSdkProxy.getInstance();
        // WeChat returns an auth code; it is sent to manageAccount with autoVerify true, the
        // returned tokens and profile are saved, and the stored login callback is completed.
        wxSdkProxy.init(this.context, wxAppID, new WxSdkProxy.LoginCallback() {
            @Override
            public void onCode(String code) {
                // The auth code is masked so it is not written to the log.
                DMLog.c(LoginProxy.class.getSimpleName(), "manageAcctForWXLogin: code = [[MASKED]]");
                final boolean autoVerify = true;
                // For WX only the code, the sixth argument, is sent; the openId and access token
                // slots stay null because the backend exchanges the code.
                accountApi.manageAccount(ELoginPlatform.WX, autoVerify, null, null, null, code, new TVSCallback1<ManageAcctResult>() {
                    @Override
                    public void onSuccess(ManageAcctResult result) {
                        accountInfoManager.writeWxInfo(result.operSubType, result.openID, result.accessToken, result.refreshToken, result.expireTime,
                                result.unionID);
                        dmAccountManager.writeInfo(result.sex, result.headImgUrl, result.nickname, result.phoneNumber);
                        onLoginSuccess();
                    }

                    @Override
                    public void onError(int code) {
                        onLoginError(code);
                    }
                });
            }

            @Override
            public void onError(int code) {
                onLoginError(code);
            }
        });

        // register qq
        Context appContext = this.context;
        qqSdkProxy = QqSdkProxy.getInstance();
        // QQ login runs in two steps: first setUserInfo pushes the QQ nickname and head image
        // (idType 1), and only after it succeeds does manageAccount verify the openId and access
        // token; an error at any step goes to onLoginError.
        QqSdkProxy.LoginCallback loginCallback = new QqSdkProxy.LoginCallback() {
            @Override
            public void onSuccess(QqSdkProxy.LoginInfo loginInfo) {
                DMLog.c(LoginProxy.class.getSimpleName(), "setUserInfoForQQOpenLogin: loginInfo = [" + loginInfo + "]");
                TVSUserInfo qqUserInfo = new TVSUserInfo();
                qqUserInfo.idType = 1;
                qqUserInfo.nickName = loginInfo.nickName;
                qqUserInfo.headImgUrl = loginInfo.headImgUrl;
                ELoginPlatform platform = ELoginPlatform.QQOpen;
                String tokenForPlatform = getInstance().accountInfoManager.getTokenForPlatform(platform);
                String openId = loginInfo.openId;
                TVSCallback callback = new TVSCallback() {
                    @Override
                    public void onSuccess() {
                        DMLog.c(LoginProxy.class.getSimpleName(), "manageAcctForQQOpenLogin: loginInfo = [" +
                                loginInfo + "]");
                        accountApi.manageAccount(ELoginPlatform.QQOpen, true, loginInfo.openId, loginInfo.accessToken,
                                null, null, new TVSCallback1<ManageAcctResult>() {
                                    @Override
                                    public void onSuccess(ManageAcctResult result) {
                                        // Tokens and expiry come from the QQ SDK's loginInfo
                                        // rather than the backend result; only operSubType and
                                        // phone number come from the result.
                                        accountInfoManager.writeQQOpenInfo(result.operSubType, loginInfo.openId, loginInfo.accessToken,
                                                "refreshToken", loginInfo.expireTime);
                                        dmAccountManager.writeInfo(loginInfo.sex, loginInfo.headImgUrl,
                                                loginInfo.nickName, result.phoneNumber);
                                        onLoginSuccess();
                                    }

                                    @Override
                                    public void onError(int code) {
                                        onLoginError(code);
                                    }
                                });
                    }

                    @Override
                    public void onError(int code) {
                        onLoginError(code);
                    }
                };
                DMLog.c(LoginProxy.class.getSimpleName(), "syncUserInfoInternal: platform = [" + platform + "], appId = [" + tokenForPlatform + "], openId = [" + openId + "], userInfo = [" + qqUserInfo + "], callback = [" + callback + "]");
                accountApi.setUserInfo(platform, tokenForPlatform, openId, qqUserInfo, callback);
            }

            @Override
            public void onError(int code) {
                onLoginError(code);
            }
        };
        DMLog.c("QqSdkProxy", "registerApp: context = [" + appContext + "], appID = [" + qqOpenAppID + "], loginCallback = [" + loginCallback + "]");
        // The QQ SDK is an optional dependency; if its classes are missing, the error is logged
        // and tencent stays null so QQ features return early instead of crashing.
        try {
            qqSdkProxy.tencent = Tencent.c(appContext, qqOpenAppID);
            qqSdkProxy.loginCallback = loginCallback;
        } catch (NoClassDefFoundError e) {
            DMLog.f("QqSdkProxy",
                    "registerApp: Failed to register QQOpen SDK due to SDK dependency not found. If you need QQ Login feature of DMSDK, you should add dependency `open_sdk_rxxxx_lite.jar` to your app.");
            qqSdkProxy.tencent = null;
        }

        // account info, loaded from SP (migrating legacy token keys to the platform key)
        AccountInfoManagerImpl accountInfo = new AccountInfoManagerImpl();
        // These defaults describe a logged-out state; they remain when no saved platform is found.
        accountInfo.platform = null;
        accountInfo.accessToken = "";
        accountInfo.refreshToken = "";
        accountInfo.openId = "";
        accountInfo.expireTime = -1L;
        accountInfo.tvsId = "";
        accountInfo.unionId = "";
        DMLog.c("AccountInfoManagerImpl", "AccountInfoManagerImpl: wxAppID=[" + wxAppID + "], qqOpenAppID=[" + qqOpenAppID + "]");
        SharedPreferences tokenPreferences = this.context.getApplicationContext().getSharedPreferences("tokendata", 0);
        accountInfo.preferences = tokenPreferences;
        accountInfo.wxAppId = wxAppID;
        accountInfo.qqOpenAppId = qqOpenAppID;
        // If no platform key is saved (-1), the platform is inferred from legacy keys: WX if
        // either WX token is non-empty, otherwise QQOpen if the QQ access token or openid is
        // non-empty. For example, prefs holding only wx_refreshtoken = "x" fail the both-empty
        // check and store WX's ordinal.
        int platformOrdinal = tokenPreferences.getInt("dm_core_login_platform", -1);
        if (platformOrdinal == -1) {
            if ("".equals(tokenPreferences.getString("wx_accesstoken", ""))
                    && "".equals(tokenPreferences.getString("wx_refreshtoken", ""))) {
                if ("".equals(tokenPreferences.getString("qqopen_accesstoken", ""))
                        && "".equals(tokenPreferences.getString("qqopen_openid", ""))) {
                    DMLog.c("AccountInfoManagerImpl", "AccountInfoManagerImpl: No legacy platform value found.");
                } else {
                    platformOrdinal = ELoginPlatform.QQOpen.ordinal();
                }
            } else {
                platformOrdinal = ELoginPlatform.WX.ordinal();
            }
            // Writing back the inferred ordinal means the legacy check runs only until a platform
            // has been saved.
            if (platformOrdinal != -1) {
                tokenPreferences.edit().putInt("dm_core_login_platform", platformOrdinal).apply();
            }
        }
        // An ordinal that matches neither WX nor QQOpen leaves platform null, so isTokenExist
        // reports no account. The WX branch leaves expireTime at -1, while a QQ entry with no
        // saved expiry reads as 0.
        if (platformOrdinal == ELoginPlatform.WX.ordinal()) {
            accountInfo.platform = ELoginPlatform.WX;
            accountInfo.accessToken = tokenPreferences.getString("wx_accesstoken", "");
            accountInfo.refreshToken = tokenPreferences.getString("wx_refreshtoken", "");
            accountInfo.openId = tokenPreferences.getString("wx_openid", "");
            accountInfo.tvsId = tokenPreferences.getString("wx_qbid", "");
            DMLog.c("AccountInfoManagerImpl", "init: Load from SP: platform=[" + accountInfo.platform + "],openID=[" + accountInfo.openId + "]");
        }
        if (platformOrdinal == ELoginPlatform.QQOpen.ordinal()) {
            accountInfo.platform = ELoginPlatform.QQOpen;
            accountInfo.accessToken = tokenPreferences.getString("qqopen_accesstoken", "");
            accountInfo.refreshToken = tokenPreferences.getString("qqopen_refreshtoken", "");
            accountInfo.openId = tokenPreferences.getString("qqopen_openid", "");
            accountInfo.tvsId = tokenPreferences.getString("qqopen_qbid", "");
            accountInfo.expireTime = tokenPreferences.getLong("qqopen_expiretime", 0L);
            DMLog.c("AccountInfoManagerImpl", "init: Load from SP: platform=[" + accountInfo.platform + "],openID=[" + accountInfo.openId + "]");
        }
        accountInfoManager = accountInfo;
        // Built after accountInfoManager is assigned because it is constructed from it.
        dmAccountManager = new UserInfoManagerImpl(this.context, accountInfoManager);

        new LoginWupManager(this.context);
        envManager = EnvManager.getInstance();
        // init env manager, network diagnosis and report manager once
        if (!envManager.loaded) {
            DMLog.c("EnvManager", "init: context = [" + this.context + "]");
            envManager.loaded = true;
            Context applicationContext = this.context.getApplicationContext();
            applicationContext.getExternalCacheDir();
            PackageNameHolder.setPackageName(applicationContext.getPackageName());
            NetworkDiagnosis diagnosis = NetworkDiagnosis.getInstance();
            DMLog.c("NetworkDiagnosis", "init");
            // The connectivity receiver is registered once; its ConnectivityManager is what
            // logAppEnv reads at the end of registerApp.
            if (!diagnosis.initialized) {
                diagnosis.connectivityManager = (ConnectivityManager) applicationContext.getSystemService("connectivity");
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                applicationContext.registerReceiver(diagnosis.receiver, filter);
                diagnosis.initialized = true;
            }
            NewReportManager reportManager = NewReportManager.getInstance();
            if (!reportManager.initialized) {
                reportManager.initialized = true;
                // Reporting is enabled unless the "dmsdk" preferences hold reportManagerEnabled =
                // false.
                reportManager.enabled = applicationContext.getApplicationContext().getSharedPreferences("dmsdk", 0)
                        .getBoolean("reportManagerEnabled", true);
            }
            envManager.prefs = applicationContext.getSharedPreferences("netenvdata", 0);
            // The env ordinal is looked up in three keys in turn (loginenv, usercenterenv,
            // ddqrenv), and the first one present wins. If loginenv is absent and usercenterenv
            // holds TEST's ordinal, TEST is set.
            int envOrdinal = envManager.prefs.getInt("loginenv", -1);
            if (envOrdinal == -1) {
                envOrdinal = envManager.prefs.getInt("usercenterenv", -1);
            }
            if (envOrdinal == -1) {
                envOrdinal = envManager.prefs.getInt("ddqrenv", -1);
            }
            // No saved env, or the FORMAL ordinal, selects FORMAL; an unknown ordinal is logged
            // and also falls back to FORMAL.
            if (envOrdinal == ELoginEnv.FORMAL.ordinal() || envOrdinal == -1) {
                envManager.setEnv(ELoginEnv.FORMAL);
            } else if (envOrdinal == ELoginEnv.TEST.ordinal()) {
                envManager.setEnv(ELoginEnv.TEST);
            } else if (envOrdinal == ELoginEnv.EX.ordinal()) {
                envManager.setEnv(ELoginEnv.EX);
            } else if (envOrdinal == ELoginEnv.INNER_DEV.ordinal()) {
                envManager.setEnv(ELoginEnv.INNER_DEV);
            } else {
                DMLog.f("EnvManager", "init: Invalid env [" + envOrdinal + "], set env to FORMAL");
                envManager.setEnv(ELoginEnv.FORMAL);
            }
        }
        EnvChangedListener envListener = new EnvChangedListener(this);
        DMLog.c("EnvManager", "addEnvChangedListener: listener = [" + envListener + "]");
        envManager.listeners.add(envListener);
        // Called once right away with a null old env, so the listener applies the current env
        // without waiting for a change.
        envListener.onEnvChanged(null, envManager.env);

        // Must precede bindingApi, which receives this.authDelegate.
        setAuthDelegate(authDelegate);
        CoreImpl core = new CoreImpl();
        DMLog.c("DmSdkProvider", "setCore: core = [" + core + "]");
        // Static hook that ICore users reach through DmSdkProvider; it is replaced on each
        // successful registerApp.
        DmSdkProvider.core = core;

        accountApi = new AuthApiImpl(accountInfoManager);
        bindingApi = new WupBindingApi(this.authDelegate);
        // Set only after every step above has succeeded, so an exception in them leaves the SDK
        // uninitialized.
        initialized = true;

        // Reads accountInfoManager and NetworkDiagnosis state, so it has to come after both are
        // set up.
        logAppEnv();
    }

    private void setAuthDelegate(TVSAuthDelegate authDelegate) {
        DMLog.c(LoginProxy.class.getSimpleName(), "setAuthDelegate: authDelegate = [" + authDelegate + "]");
        // Wraps the caller's delegate in SafeAuthDelegate; whatever it does with a null delegate
        // is up to that class.
        this.authDelegate = new SafeAuthDelegate(authDelegate);
    }

    /**
     * Starts a login and returns before it finishes; the result reaches the callback later through
     * the SDK callbacks installed by registerApp. A null platform, or QQOpen without an activity,
     * fails at once with -233006 and leaves any pending callback in place.
     */
    public final void tvsLogin(ELoginPlatform platform, Activity activityForQQ, TVSCallback callback) {
        DMLog.c(LoginProxy.class.getSimpleName(), "tvsLogin: platform = [" + platform + "], activityForQQ = [" + activityForQQ + "], callback = [" + callback + "]");
        Validator.requireNonNull(callback, "callback must not be null");
        if (platform == null || (ELoginPlatform.QQOpen == platform && activityForQQ == null)) {
            DMLog.b(LoginProxy.class.getSimpleName(), "tvsLogin: code = [" + -233006 + "]");
            callback.onError(-233006);
            return;
        }
        // Stored before the SDK is called so that the asynchronous result can find it through
        // onLoginSuccess or onLoginError.
        this.callback = callback;

        if (ELoginPlatform.WX == platform) {
            if (logoutOnSwitch) {
                logout();
            }
            DMLog.c("WxSdkProxy", "sendLoginReq");
            // Without the WeChat SDK the method returns here and the stored callback gets no
            // result.
            if (wxSdkProxy.wxApi == null) {
                return;
            }
            // The reply, an auth code, arrives at the WxSdkProxy LoginCallback set in registerApp.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxSdkProxy.wxApi.sendReq(req);
        } else if (ELoginPlatform.QQOpen == platform) {
            if (logoutOnSwitch) {
                logout();
            }
            qqSdkProxy.login(activityForQQ);
        } else {
            DMLog.b(LoginProxy.class.getSimpleName(), "tvsLogin: code = [" + -233006 + "]: Invalid platform [" +
                    platform + "]");
            callback.onError(-233006);
        }
    }

    /**
     * Compares only the loaded platform, not the token values; for example, after a WX login
     * isTokenExist(QQOpen) is false.
     */
    public final boolean isTokenExist(ELoginPlatform platform) {
        DMLog.c(LoginProxy.class.getSimpleName(), "isTokenExist: platform = [" + platform + "]");
        return platform != null && accountInfoManager.platform == platform;
    }

    /**
     * Refreshes the stored account through the backend, trying WX before QQOpen. When neither
     * platform is loaded it fails with -233004 without a network call.
     */
    public final void tvsTokenVerify(final TVSCallback callback) {
        DMLog.c(LoginProxy.class.getSimpleName(), "tvsTokenVerify: callback = [" + callback + "]");
        Validator.requireNonNull(callback, "callback must not be null");
        if (isTokenExist(ELoginPlatform.WX)) {
            DMLog.c(LoginProxy.class.getSimpleName(), "manageAcctForWXRefresh: callback = [" + callback + "]");
            accountApi.refresh(new TVSCallback1<ManageAcctResult>() {
                @Override
                public void onSuccess(ManageAcctResult result) {
                    DMLog.c(LoginProxy.class.getSimpleName(), "manageAcctForWXRefresh: result = [" + result + "]");
                    // For WX, the returned tokens and profile replace the stored ones.
                    accountInfoManager.writeWxInfo(result.operSubType, result.openID, result.accessToken, result.refreshToken,
                            result.expireTime, result.unionID);
                    dmAccountManager.writeInfo(result.sex, result.headImgUrl, result.nickname, result.phoneNumber);
                    DMLog.d(accountInfoManager.toAccountInfo());
                    callback.onSuccess();
                }

                @Override
                public void onError(int code) {
                    DMLog.b(LoginProxy.class.getSimpleName(), "manageAcctForWXRefresh: code = [" + code + "]");
                    callback.onError(code);
                }
            });
        } else if (isTokenExist(ELoginPlatform.QQOpen)) {
            accountApi.refresh(new TVSCallback1<ManageAcctResult>() {
                @Override
                public void onSuccess(ManageAcctResult result) {
                    DMLog.c(LoginProxy.class.getSimpleName(), "manageAcctForQQOpenRefresh: result = [" + result + "]");
                    // For QQOpen, the stored tokens and profile are written back unchanged; only
                    // operSubType and the phone number come from the refresh result.
                    accountInfoManager.writeQQOpenInfo(result.operSubType, accountInfoManager.openId, accountInfoManager.accessToken,
                            accountInfoManager.refreshToken, accountInfoManager.expireTime);
                    dmAccountManager.writeInfo(dmAccountManager.sex, dmAccountManager.headImgUrl,
                            dmAccountManager.nickname, result.phoneNumber);
                    DMLog.d(accountInfoManager.toAccountInfo());
                    callback.onSuccess();
                }

                @Override
                public void onError(int code) {
                    DMLog.b(LoginProxy.class.getSimpleName(), "manageAcctForQQOpenRefresh: code = [" + code + "]");
                    callback.onError(code);
                }
            });
        } else {
            callback.onError(-233004);
        }
    }

    /**
     * Checks a QQ openID and access token by passing them straight to accountApi.refreshQQAccount;
     * the token is masked in the log.
     */
    public final void tvsQQOpenVerify(String openID, String accessToken, TVSCallback callback) {
        DMLog.c(LoginProxy.class.getSimpleName(), "tvsQQOpenVerify: openID = [" + openID + "], accessToken = [[MASKED]], callback = [" + callback + "]");
        Pattern pattern = Validator.pattern;
        accountApi.refreshQQAccount(openID, accessToken, callback);
    }

    public interface LogReportCallback {
    }

    /**
     * Delivers the error to the pending login callback and clears it, so a later SDK result cannot
     * reach the same caller again; with no pending callback it only logs.
     */
    private void onLoginError(int code) {
        DMLog.b(LoginProxy.class.getSimpleName(), "onLoginError: code = [" + code + "]");
        if (callback != null) {
            callback.onError(code);
            callback = null;
        }
    }

    /**
     * Same one-time delivery as onLoginError, after logging the saved account.
     */
    private void onLoginSuccess() {
        DMLog.c(LoginProxy.class.getSimpleName(), "onLoginSuccess");
        DMLog.d(this.accountInfoManager.toAccountInfo());
        if (callback != null) {
            callback.onSuccess();
            callback = null;
        }
    }

    /**
     * Clears the current account. Only one platform can match accountInfoManager.platform, so at
     * most one of the two blocks runs; each resets its SDK, clears the saved tokens and profile,
     * and logs the result.
     */
    public final void logout() {
        DMLog.c(LoginProxy.class.getSimpleName(), "logout");
        if (isTokenExist(ELoginPlatform.WX)) {
            DMLog.c("WxSdkProxy", "clearToken");
            IWXAPI wxApi = wxSdkProxy.wxApi;
            if (wxApi != null) {
                // Unregistering drops the WeChat SDK's registration for the app.
                wxApi.unregisterApp();
            }
            if (accountInfoManager.platform == ELoginPlatform.WX) {
                accountInfoManager.clear();
                dmAccountManager.clear();
            }
        }
        if (isTokenExist(ELoginPlatform.QQOpen)) {
            DMLog.c("QqSdkProxy", "clearToken: context = [" + context + "]");
            Tencent tencent = qqSdkProxy.tencent;
            if (tencent != null) {
                tencent.d();
            }
            // Clears the QQ SDK's "token_info_file" preferences, not just this SDK's own saved
            // tokens.
            SharedPreferences tokenInfo = context.getSharedPreferences("token_info_file", 0);
            if (tokenInfo != null) {
                tokenInfo.edit().clear().apply();
            }
            if (accountInfoManager.platform == ELoginPlatform.QQOpen) {
                accountInfoManager.clear();
                dmAccountManager.clear();
            }
        }
        DMLog.d(this.accountInfoManager.toAccountInfo());
    }

    // implementation Core Api
    public class CoreImpl implements ICore {

        /**
         * @return true if a WX or QQOpen token exists
         */
        @Override
        public final boolean isLoggedIn() {
            DMLog.c(LoginProxy.class.getSimpleName(), "isTokenExist");
            // WX is checked first and QQOpen only when WX is not loaded; either one counts as
            // logged in.
            return isTokenExist(ELoginPlatform.WX) || isTokenExist(ELoginPlatform.QQOpen);
        }

        @Override
        public final boolean isWXAppInstalled() {
            DMLog.c("WxSdkProxy", "isWxAppInstalled");
            IWXAPI wxApi = LoginProxy.this.wxSdkProxy.wxApi;
            // wxApi is null when the WeChat SDK is not a dependency, so the answer is false rather
            // than a crash.
            if (wxApi == null) {
                DMLog.f("WxSdkProxy", "isWxAppInstalled: no WeChat SDK dependency so return false");
                return false;
            }
            return wxApi.isWXAppInstalled();
        }

        @Override
        public final void prepareWxPay() {
        }

        @Override
        public final SafeAuthDelegate getAuthDelegate() {
            // Null until registerApp has run setAuthDelegate.
            return LoginProxy.this.authDelegate;
        }
    }

    /**
     * Logs package name, SDK version, environment, device build details, the saved account and the
     * active network. getActiveNetworkInfo may return null when there is no network, and that null
     * is logged as is.
     */
    private void logAppEnv() {
        ConnectivityManager connectivityManager = NetworkDiagnosis.getInstance().connectivityManager;
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        DMLog.c(DMLog.class.getSimpleName(), "logAppEnv: tag = [" + LoginProxy.class.getSimpleName() + "], env = [" +
                "packageName = [" + this.context.getPackageName() +
                "], SDK version = [" + "2.3.0" + "]" +
                ", SDK Env = [" + EnvManager.getInstance().env + "]" +
                ", Build.MANUFACTURER = [" + Build.MANUFACTURER + "]" +
                ", Build.MODEL = [" + Build.MODEL + "]" +
                ", Build.VERSION.SDK_INT = [" + Build.VERSION.SDK_INT + "]" +
                "]");
        DMLog.d(this.accountInfoManager.toAccountInfo());
        DMLog.e(LoginProxy.class.getSimpleName(), netInfo);
    }

    /**
     * Saves the SDK id and version string into the "BuglySdkInfos" private preferences so the
     * crash reporter reading that file can tag reports; apply writes to disk in the background.
     */
    private static void initSdkCrashReport(Context context) {
        // Write
        String sdkId = "61eefc7b69";
        String sdkVersion = "2.3.0_20191223";
        SharedPreferences sharedPreferences = context.getSharedPreferences("BuglySdkInfos", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(sdkId, sdkVersion);
        editor.apply();
        DMLog.c("BuglyHelper", "initSdkCrashReport: " + "Write BuglySdkInfos, sdkId = [" + sdkId +
                "], sdkVersion = [" + sdkVersion + "]");
    }


    public static class AlreadyInitializedException extends RuntimeException {
        /**
         * Private constructor, so only LoginProxy can throw it.
         */
        private AlreadyInitializedException() {
            super("DM Core SDK already initialized!");
        }
    }

    public static class Stub {
    }

}
