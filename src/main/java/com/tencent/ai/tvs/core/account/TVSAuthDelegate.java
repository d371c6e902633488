/*
 * Implements the account calls on top of the LoginProxy singleton: getters read its account and
 * user managers, while logout, token verification and WeChat login are forwarded directly. QQ Open
 * login instead registers a callback under a fresh request id in a shared static map and starts
 * QQLoginActivity. That activity then calls onQQLoginActivityCreate, which runs the login with the
 * activity, and onQQLoginActivityResult, which removes the entry and passes the result to
 * LoginProxy.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.impl.UserInfoManagerImpl;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TVSAuthDelegate implements AuthDelegate {
    private static final String TAG = "TVSAuthDelegate";
    // Pending QQ login callbacks, keyed by the request id handed to QQLoginActivity
    private static final Map<Integer, QQLoginCallback> callbacks = new TreeMap<>();
    private final LoginProxy loginProxy = LoginProxy.getInstance();
    /**
     * incrementAndGet from 0 makes the first id 1, so issued ids never equal QQLoginActivity's -1
     * default.
     */
    private final AtomicInteger requestCounter = new AtomicInteger(0);

    public interface QQLoginCallback {
        void onActivityCreate(Activity activity);
        void onActivityResult(int requestCode, int resultCode, Intent intent);
    }

    public static void onQQLoginActivityCreate(int requestId, Activity activity) {
        DMLog.info(TAG, "onQQLoginActivityCreate: reqId = [" + requestId + "], activity = [" + activity + "]");
        // get rather than remove: the entry must stay until the activity result arrives.
        QQLoginCallback callback = callbacks.get(requestId);
        if (callback != null) {
            callback.onActivityCreate(activity);
        } else {
            NewReportManager.getInstance().sendExceptionReport(new ExceptionReport(20008, "TVSAuthDelegate#onQQLoginActivityCreate: callback not found"));
        }
    }

    public static void onQQLoginActivityResult(int requestId, int requestCode, int resultCode, Intent intent) {
        DMLog.info(TAG, "onQQLoginActivityResult: reqId = [" + requestId + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "]");
        // Removing here makes each request id deliver at most one result; a second result for the
        // same id finds nothing and is reported.
        QQLoginCallback callback = callbacks.remove(requestId);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
        } else {
            NewReportManager.getInstance().sendExceptionReport(new ExceptionReport(20008, "TVSAuthDelegate#onQQLoginActivityResult: callback not found"));
        }
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        DMLog.info(TAG, "getAccountInfo");
        return this.loginProxy.accountInfoManager.toAccountInfo();
    }

    @Override
    public TVSUserInfo getUserInfo() {
        DMLog.info(TAG, "getUserInfo");
        UserInfoManagerImpl userInfoManager = this.loginProxy.dmAccountManager;
        TVSUserInfo userInfo = new TVSUserInfo();
        userInfo.nickName = userInfoManager.nickname;
        userInfo.headImgUrl = userInfoManager.headImgUrl;
        // idType ends up 0 for WeChat logins and 1 for any other platform, including a null one.
        userInfo.idType = 1;
        if (this.loginProxy.accountInfoManager.platform == ELoginPlatform.WX) {
            userInfo.idType = 0;
        }
        userInfo.phoneNumber = userInfoManager.phoneNumber;
        userInfo.sex = userInfoManager.sex;
        return userInfo;
    }

    @Override
    public void tvsLogout() {
        DMLog.info(TAG, "tvsLogout");
        this.loginProxy.logout();
    }

    @Override
    public void tvsQQOpenLogin(final TVSCallback callback) {
        DMLog.info(TAG, "tvsQQOpenLogin: callback = [" + callback + "]");
        // Example: with the counter at 2, this call registers id 3 and the launched activity
        // receives REQ_ID 3.
        int reqId = this.requestCounter.incrementAndGet();
        QQLoginCallback qqCallback = new QQLoginCallback() {
            @Override
            public final void onActivityCreate(Activity activity) {
                TVSAuthDelegate.this.loginProxy.tvsLogin(ELoginPlatform.QQOpen, activity, callback);
            }

            @Override
            public final void onActivityResult(int requestCode, int resultCode, Intent data) {
                TVSAuthDelegate.this.loginProxy.handleQQOpenIntent(requestCode, resultCode, data);
            }
        };
        DMLog.info(TAG, "addQQLoginActivityCallback: reqId = [" + reqId + "], callback = [" + qqCallback + "]");
        // Registered before the activity is launched so its create callback can find the entry.
        callbacks.put(reqId, qqCallback);
        Intent loginActivity = new Intent(this.loginProxy.context, QQLoginActivity.class);
        loginActivity.putExtra("REQ_ID", reqId);
        loginActivity.addFlags(268435456);
        this.loginProxy.context.startActivity(loginActivity);
    }

    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        DMLog.info(TAG, "tvsQQTokenVerify: callback = [" + callback + "]");
        this.loginProxy.tvsTokenVerify(callback);
    }

    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        DMLog.info(TAG, "tvsSetPhoneNumber: phoneNumber = [" + phoneNumber + "]");
        // Only stored in the user manager; getUserInfo reads it back from there.
        this.loginProxy.dmAccountManager.phoneNumber = phoneNumber;
    }

    @Override
    public void tvsWXLogin(TVSCallback callback) {
        DMLog.info(TAG, "tvsWXLogin: callback = [" + callback + "]");
        // No activity is passed, unlike the QQ path, so WeChat login here needs no host activity.
        this.loginProxy.tvsLogin(ELoginPlatform.WX, null, callback);
    }

    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        DMLog.info(TAG, "tvsWXTokenRefresh: callback = [" + callback + "]");
        // Uses the same tvsTokenVerify call as tvsQQTokenVerify; no platform is passed.
        this.loginProxy.tvsTokenVerify(callback);
    }
}
