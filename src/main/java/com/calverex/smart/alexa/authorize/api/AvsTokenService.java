/*
 * Declares, as an abstract microservice, how a device's voice assistant account is linked: loading
 * the sign-in page, exchanging an authorization code for tokens, storing, reading and clearing a
 * device's tokens, and signing out. Results come back through the callback interfaces, which carry
 * the device id with either a response or an error message.
 */
package com.calverex.smart.alexa.authorize.api;

import android.content.Context;

import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.api.service.MicroService;

/**
 * The voice assistant account linking service: its web sign-in page, the tokens it gets per
 * device, and the sign-out.
 */
public abstract class AvsTokenService extends MicroService {

    public interface RedirectCallBack {
        void run(AuthorizeCallBackModel model);
    }

    public interface AuthorizationCallBack {
        void onSuccess(String devId, TokenResponse response);

        void onFailure(String devId, String error);
    }

    public interface SignOutCallBack {
        void onSuccess(String devId);

        void onFailure(String devId, String error);
    }

    public abstract void getAuthInfoCode(Context context, String url, boolean isRedirect, RedirectCallBack redirectCallBack);

    /**
     * Takes the same fields as a code-for-token exchange: the code, the client id and secret, the
     * redirect URI and the device id.
     */
    public abstract void setAuthInfoWidthCode(String authCode, String clientId, String clientSecret, String redirectUrl, String devId, AuthorizationCallBack authorizationCallBack);

    public abstract void getAuthInfoWithDevId(String token, AuthorizationCallBack authorizationCallBack);

    public abstract void saveTokens(String token, TokenResponse response);

    public abstract void clearToken(String token);

    public abstract void finishWebView();

    public abstract void removeCookieWithDomain(String domain, String url);

    public abstract void signOut(String token, SignOutCallBack callBack);
}
