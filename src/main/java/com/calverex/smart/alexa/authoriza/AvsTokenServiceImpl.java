/*
 * Drives the web sign-in for the voice service and brokers its tokens. getAuthInfoCode parses the
 * authorize URL, stores the redirect URI, response type, redirect flag and callback in fields,
 * records the product ID, and opens AuthorizeWebViewActivity in a new task. Redirect URLs come
 * back through onEvent, which the instance can receive between onCreate registering it on the
 * event bus and onDestroy unregistering it and dropping the callback. onEvent reads the fields set
 * by getAuthInfoCode, so that call must come first. The token fetch, save, clear and sign-out
 * calls are thin wrappers over AvsTokenManager and LogoutManager, and the fetches turn TokenData
 * into TokenResponse for the caller.
 */
package com.calverex.smart.alexa.authoriza;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils;
import com.calverex.smart.alexa.authoriza.bean.TokenData;
import com.calverex.smart.alexa.authoriza.bean.TokenRequest;
import com.calverex.smart.alexa.authorize.api.AvsTokenService;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeCallBackModel;
import com.calverex.smart.alexa.authorize.api.bean.AuthorizeFinishModel;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;
import com.calverex.smart.alexa.utils.ClearDomainCookieUtils;
import com.calverex.smart.alexa.webview.AuthorizeWebViewActivity;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.net.URLDecoder;

@ThingService("com.calverex.smart.alexa.authorize.api.AvsTokenService")
public class AvsTokenServiceImpl extends AvsTokenService {

    private String redirectUri;
    private String responseType;
    private boolean isRedirect;

    private RedirectCallBack mRedirectCallBack;

    public static String getValueByName(String uri, String name) {
        String paramsAndValue = uri.substring(uri.indexOf("?") + 1);
        String[] pairs = paramsAndValue.split("&");
        for (String pair : pairs) {
            if (pair.contains(name)) {
                return pair.replace(name + "=", "");
            }
        }
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i("avs-web-authorize", "AvsTokenServiceImpl onCreate");
        // Registration here pairs with the unregister in onDestroy; while registered, onEvent
        // receives AuthorizeCallBackModel posts.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i("avs-web-authorize", "AvsTokenServiceImpl onDestroy");
        ThingSdk.getEventBus().unregister(this);
        // With the callback gone, any later onEvent takes the logging branch.
        mRedirectCallBack = null;
    }

    /**
     * 获取授权信息
     */
    @Override
    public void getAuthInfoCode(Context context, String url, boolean isRedirect, RedirectCallBack redirectCallBack) {
        L.i("avs-web-authorize", "getAuthInfoCode url: " + url);
        // Kept decoded because onEvent compares incoming URLs against it with startsWith.
        redirectUri = Uri.decode(getValueByName(url, "redirect_uri"));
        // Stored raw because onEvent uses this value as the parameter name to look up, so
        // response_type=code makes it read the code parameter from the redirect URL.
        responseType = getValueByName(url, "response_type");

        saveProductID(url);
        this.isRedirect = isRedirect;
        String clientId = Uri.decode(getValueByName(url, "client_id"));

        L.i("avs-web-authorize", "AvsTokenServiceImpl getAuthInfoCode redirectUri:" + redirectUri + ", responseType:" + responseType + ", clientId: " + clientId);
        L.i("avs-web-authorize", "AvsTokenServiceImpl getScope:" + getValueByName(url, "scope_data"));

        Intent intent = new Intent(context, AuthorizeWebViewActivity.class);
        intent.putExtra("Uri", url);
        // FLAG_ACTIVITY_NEW_TASK lets context be a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

        // Set only after the activity starts, so until this line an event would still see the
        // previous callback or null.
        mRedirectCallBack = redirectCallBack;
    }

    /**
     * Reads scope_data, URL-decodes it to JSON, and stores alexa:all.productID in preferences
     * under "product_id" plus productInstanceAttributes.deviceSerialNumber. A missing object makes
     * a getter return null and the chained call throw, which the catch absorbs, so bad or absent
     * scope data just skips the save.
     */
    private void saveProductID(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        try {
            String scopeData = getValueByName(url, "scope_data");

            String decode = URLDecoder.decode(scopeData, "UTF-8");
            JSONObject content = JSON.parseObject(decode);
            JSONObject alexaInfo = content.getJSONObject("alexa:all");

            String productID = alexaInfo.getString("productID");
            String deviceSerialNumber = alexaInfo.getJSONObject("productInstanceAttributes").getString("deviceSerialNumber");
            L.i("avs-web-authorize", "productID: " + productID + ", deviceSerialNumber:" + deviceSerialNumber);

            PreferencesUtil.set("product_id" + deviceSerialNumber, productID);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both helpers skip the call when no callback was given, so callers may pass null.
     */
    private void setFailure(String devId, AuthorizationCallBack authorizationCallBack, String error) {
        if (authorizationCallBack != null) {
            authorizationCallBack.onFailure(devId, error);
        }
    }

    private void setOnSuccess(String devId, AuthorizationCallBack authorizationCallBack, TokenResponse response) {
        if (authorizationCallBack != null) {
            authorizationCallBack.onSuccess(devId, response);
        }
    }

    /**
     * 通过授权码获取token
     */
    @Override
    public void setAuthInfoWidthCode(String authCode, String clientId, String clientSecret, String redirectUrl, String devId, AuthorizationCallBack authorizationCallBack) {
        TokenRequest request = new TokenRequest();
        request.authCode = authCode;
        request.clientId = clientId;
        request.redirectUri = redirectUrl;
        request.clientSecret = clientSecret;
        request.devId = devId;
        L.i("avs-web-authorize", "setAuthInfoWidthCode devId: " + devId + ", clientId: " + clientId);

        // The result copies the four token fields from TokenData into the API's TokenResponse.
        // isLast is not used, and a null TokenData is reported as the failure "response is null".
        AvsTokenManager.getAccessToken(request, new AvsTokenManager.TokenResponseCallback() {
            @Override
            public void onSuccess(String devId, TokenData response, boolean isLast) {

                if (response != null) {
                    TokenResponse authorizeTokenInfo = new TokenResponse();
                    authorizeTokenInfo.access_token = response.access_token;
                    authorizeTokenInfo.expires_in = response.expires_in;
                    authorizeTokenInfo.refresh_token = response.refresh_token;
                    authorizeTokenInfo.token_type = response.token_type;
                    setOnSuccess(devId, authorizationCallBack, authorizeTokenInfo);
                } else {
                    setFailure(devId, authorizationCallBack, "response is null");
                }
            }

            @Override
            public void onFailure(String devId, String error) {
                setFailure(devId, authorizationCallBack, error);
            }
        });
    }

    /**
     * 根据devId获取tokens
     */
    @Override
    public void getAuthInfoWithDevId(String token, AuthorizationCallBack authorizationCallBack) {
        L.i("avs-web-authorize", "AvsTokenServiceImpl getAuthInfoWithDevId");
        // Same mapping as setAuthInfoWidthCode, but it uses the getAccessToken overload keyed by a
        // string instead of a TokenRequest.
        AvsTokenManager.getAccessToken(token, new AvsTokenManager.TokenResponseCallback() {
            @Override
            public void onSuccess(String devId, TokenData response, boolean isLast) {

                if (response != null) {
                    TokenResponse authorizeTokenInfo = new TokenResponse();
                    authorizeTokenInfo.access_token = response.access_token;
                    authorizeTokenInfo.expires_in = response.expires_in;
                    authorizeTokenInfo.refresh_token = response.refresh_token;
                    authorizeTokenInfo.token_type = response.token_type;
                    setOnSuccess(devId, authorizationCallBack, authorizeTokenInfo);
                } else {
                    setFailure(devId, authorizationCallBack, "response is null");
                }
            }

            @Override
            public void onFailure(String devId, String error) {
                setFailure(devId, authorizationCallBack, error);
            }
        });
    }

    @Override
    public void saveTokens(String token, TokenResponse response) {
        // Storage and removal are done by AvsTokenManager; this class keeps no token state.
        AvsTokenManager.saveTokens(token, response);
    }

    /**
     * 清除相应devId的token
     */
    @Override
    public void clearToken(String token) {
        AvsTokenManager.cleanToken(token);
    }

    @Override
    public void finishWebView() {
        // Only posts AuthorizeFinishModel on the event bus; closing the web view is left to
        // whoever listens for it.
        ThingSdk.getEventBus().post(new AuthorizeFinishModel());
    }

    @Override
    public void removeCookieWithDomain(String domain, String url) {
        L.i("avs-web-authorize", "AvsTokenServiceImpl removeCookieWithDomain domain: " + domain);
        ClearDomainCookieUtils.deleteCookiesForDomain(domain, url);
    }

    @Override
    public void signOut(String token, SignOutCallBack callBack) {
        // Passes the argument on as LogoutManager's devId.
        LogoutManager.signOut(token, callBack);
    }

    /**
     * Takes the callback path only once getAuthInfoCode has set mRedirectCallBack, and only for
     * events that carry a URL; otherwise it logs an error.
     */
    public void onEvent(AuthorizeCallBackModel authorizeCallBackModel) {
        if (mRedirectCallBack != null && authorizeCallBackModel.getUrl() != null) {
            String url = authorizeCallBackModel.getUrl();
            String code = getValueByName(url, responseType);
            if (isRedirect) {
                // In redirect mode the event is forwarded only when the URL begins with the stored
                // redirect URI and carries a non-empty value for the response type, which filters
                // out intermediate pages. Without redirect mode, every URL event is forwarded.
                if (!TextUtils.isEmpty(code) && url.startsWith(redirectUri)) {
                    CommonUtils.logPair("AuthorizeCallBackModel code: ", code, "avs-web-authorize");
                    mRedirectCallBack.run(authorizeCallBackModel);
                }
            } else {
                mRedirectCallBack.run(authorizeCallBackModel);
            }
        } else {
            L.e("avs-web-authorize", "AvsTokenServiceImpl mRedirectCallBack is null");
        }
    }
}
