package com.calverex.smart.avs.login;

import app.device.TextAndConfigUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.avs.api.AvsLoginListener;
import com.calverex.smart.avs.login.ui.AvsLoginEmptyActivity;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Enum singleton. It holds the listener of the most recent login request, and
 * AvsLoginEmptyActivity reports every outcome back here.
 */
public enum AvsLoginAuthorize {
    INSTANCE;

    /**
     * 记录APP对AVS SDK 登录调用监听
     */
    private AvsLoginListener loginListener;

    /**
     * Activity contexts go through ActivityUtils with request code 0. Any other context starts the
     * intent directly.
     */
    private void startActivity(Context context, Intent intent) {
        if (context instanceof Activity) {
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
            return;
        }
        context.startActivity(intent);
    }

    /**
     * AVS SDK 登录 取消
     */
    public void onLoginCancel() {
        L.d("avslog","onLoginCancel");
        // Without a registered listener, outcomes are only logged. The listener is kept after a
        // callback, so later outcomes reach the same one.
        if (loginListener != null) {
            loginListener.onLoginCancel();
        }
    }

    /**
     * AVS SDK 登录异常
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    public void onLoginError(int errorCode, String msg) {
        L.d("avslog","onLoginError:  code="+errorCode+"  msg="+msg);
        if (loginListener != null) {
            loginListener.onLoginFail(errorCode, msg);
        }
    }


    /**
     * AVS SDK 登录成功回调
     *
     * @param authorizationCode  AVS SDK 登录成功的授权码
     * @param redirectUri        AVS SDK 登录成功的重定向地址
     * @param clientId           客户端id码
     * @param userName           关联账户名
     * @param userEmail          关联账户邮箱
     */
    public void onLoginResult(String authorizationCode,
                              String redirectUri,
                              String clientId,
                              String userName,
                              String userEmail) {
        // the authorization code is a credential and is not written to the log
        LogUtils.appendDebug(TextAndConfigUtils.newBuilderWithFiveStrings("onLoginResult:  authCode=", "***", "  redirectUri=", redirectUri, "  clientId=")
            ,clientId ,"avslog");
        if (loginListener != null) {
            loginListener.onLoginSuccess(authorizationCode, redirectUri, clientId, userName, userEmail);
        }
    }

    /**
     * 请求AVS SDK 登录 入口
     *
     * @param context       context
     * @param productId     智能设备类型id
     * @param serialNumber  设备序列号
     * @param codeChallenge 授权请求的 code challenge
     * @param loginListener AVS SDK登录回调
     */
    public void requestAvsLogin(Context context,
                                String productId,
                                String serialNumber,
                                String codeChallenge,
                                AvsLoginListener loginListener) {
        LogUtils.appendDebug(TextAndConfigUtils.newBuilderWithFiveStrings("productId=", productId, "  serialNumber=", serialNumber, "  codeChallenge=")
            ,codeChallenge ,"avslog");
        // A new request replaces the previous listener. An earlier caller still waiting receives
        // no result.
        this.loginListener = loginListener;
        // These extra keys must match the ones AvsLoginEmptyActivity.onCreate reads. A missing or
        // empty value there fails the login with code -1.
        Intent intent = CommonUtils.createIntentWithExtra(context, AvsLoginEmptyActivity.class, "key_avs_login_product_id", productId);
        intent.putExtra("key_avs_login_serial_number", serialNumber);
        intent.putExtra("key_avs_login_code_challenge", codeChallenge);
        startActivity(context, intent);
    }
}
