/*
 * Sends mini-app API requests through the highway gateway, getting and renewing the access token
 * those requests need. apiRequestByHighway sends at once when an access token is held; otherwise
 * it fetches a ticket, trades it for a token in requestTokenByTicket, and then sends the request
 * in tttRequestByHighway. requestByHighway is the shared sender: for business calls it answers an
 * expired-token code with refreshToken and invalid-token or invalid-ticket codes with a new
 * ticket, carrying the caller's callbacks along. tokenBean, the two in-progress flags, the two
 * waiting lists and the two retry counters are shared state: while a fetch or refresh runs, later
 * callers are queued and then replayed once a token arrives, or failed together once retries run
 * out.
 */
package com.calverex.smart.plugin.tuniminihighwaymanager;

import app.device.TextAndConfigUtils;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.ApiRequestCacheBean;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.HighwayApiParams;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestResponse;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.TicketBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.TokenBean;
import com.calverex.smart.plugin.tuniminihighwaymanager.cache.CacheInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUNIMiniHighwayManager extends ThingBaseUniPlugin implements ITUNIMiniHighwayManagerSpec {
    /**
     * Path for trading a ticket for a token; the refresh path below gets the current refresh token
     * joined onto it.
     */
    private static final String API_GET_TOKEN = "/v1.0/token";
    private static final String API_REFRESH_TOKEN = "/v1.0/token/";
    private static String CHANNEL_TYPE = "channelType";
    /**
     * Base64 form of the channel_type value; requestByHighway decodes it on every call that
     * appends channel parameters.
     */
    private static final String CHANNEL_TYPE_MINI_APP = "dHV5YV9taW5pcHJvZ3JhbQ==";
    /**
     * Credential error codes: requestByHighway answers 1010 by refreshing the token, and 1011,
     * 1012 and 1107 by dropping the token and fetching a new ticket, unless the call asked to skip
     * them.
     */
    private static final String ERROR_TICKET_INVALID = "1107";
    private static final String ERROR_TOKEN_EXPIRED = "1010";
    private static final String ERROR_TOKEN_INVALID = "1011";
    private static final String ERROR_TOKEN_STATUS_INVALID = "1012";
    private static final String GET_TICKET_API_URL = "m.iot.miniprogram.user.ticket";
    private static String MINI_APP_ID = "miniAppId";
    private static String MINI_APP_VERSION = "miniAppVersion";
    /**
     * True while a refresh, or a ticket-then-token exchange, is in flight; callers arriving then
     * are parked in the matching list instead of starting a second exchange.
     */
    private volatile boolean isRefreshTokenIng;
    private volatile boolean isRequestTokenIng;
    /**
     * Parked callers, each holding its request and both callbacks. On success they are replayed by
     * whenRefreshTokenFinish or whenRequestTokenFinish; once retries are used up they are failed
     * by retryRefreshToken or retryRequestToken.
     */
    private final List<CacheInfo> listMethodsWhenRefreshToken;
    private final List<CacheInfo> listMethodsWhenGetToken;

    /**
     * Consecutive failure counts. They reset to zero only when a token is received, and the retry
     * methods give up once a count passes 3.
     */
    private int iRequestTokenCount;
    private int iRefreshTokenCount;
    private final int MAX_RETRY_NUMBER;
    /**
     * Current credentials; null means none. apiRequestByHighway also treats an empty access token
     * as having none.
     */
    private TokenBean tokenBean;
    private final String TAG;

    public TUNIMiniHighwayManager(TUNIContext context) {
        super(context);
        this.TAG = "TUNIMiniHighwayManager-H";
        this.MAX_RETRY_NUMBER = 3;
        this.iRequestTokenCount = 0;
        this.iRefreshTokenCount = 0;
        this.isRequestTokenIng = false;
        this.isRefreshTokenIng = false;
        this.listMethodsWhenGetToken = new CopyOnWriteArrayList<>();
        this.listMethodsWhenRefreshToken = new CopyOnWriteArrayList<>();
    }

    /**
     * Gets a new token with the refresh token and then sends the caller's request. Any failure
     * goes to retryRefreshToken.
     */
    private void refreshToken(@NonNull final HighwayRequestBean highwayRequestBean, final ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        // Refreshing needs the current refresh token, so with no token a fresh ticket is fetched
        // instead.
        if (this.tokenBean == null) {
            requestTicket(highwayRequestBean, success, fail);
            return;
        }
        GZLLog.logInfo(this.TAG, "----------refreshToken----------");
        // Another refresh is already running, so this caller waits in the list and is served when
        // that refresh finishes.
        if (this.isRefreshTokenIng) {
            this.listMethodsWhenRefreshToken.add(new CacheInfo(highwayRequestBean, success, fail));
            return;
        }
        this.isRefreshTokenIng = true;
        String refresh_token = this.tokenBean.getRefresh_token();
        // The refresh token is joined onto the refresh path, so a refresh token "abc" gives a
        // request path of "/v1.0/token/abc".
        HighwayApiParams highwayApiParams = new HighwayApiParams(TextAndConfigUtils.concatTwoStrings(API_REFRESH_TOKEN, refresh_token), "1.0.0");
        highwayApiParams.setHttpMethod("GET");
        if (this.tokenBean != null) {
            Map<String, String> commonParams = highwayApiParams.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            commonParams.put(GZLWrapper.INSTANCE.get_CONST_ACCESS_TOKEN_KEY(), this.tokenBean.getAccess_token());
            highwayApiParams.setCommonParams(commonParams);
        }
        // The skip flag is true so that a token error code on the refresh call itself goes to
        // the listener below, rather than starting another refresh or ticket fetch.
        requestByHighway(true, true, highwayRequestBean, success, fail, highwayApiParams, TokenBean.class, new OnResponseListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponseWrapper businessResponseWrapper, TokenBean bean, String message) {
                // The flag is cleared before retrying; otherwise the retry's call to refreshToken
                // would see a refresh still running and only queue itself.
                TUNIMiniHighwayManager.this.isRefreshTokenIng = false;
                TUNIMiniHighwayManager.this.retryRefreshToken(highwayRequestBean, success, fail, businessResponseWrapper.getErrorCode(), businessResponseWrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper businessResponseWrapper, TokenBean bean, String message) {
                // The new token is stored before replaying, so the caller's request and the queued
                // requests (which pass back through apiRequestByHighway) are sent directly with
                // it.
                TUNIMiniHighwayManager.this.isRefreshTokenIng = false;
                TUNIMiniHighwayManager.this.iRefreshTokenCount = 0;
                TUNIMiniHighwayManager.this.tokenBean = bean;
                TUNIMiniHighwayManager.this.tttRequestByHighway(highwayRequestBean, success, fail);
                TUNIMiniHighwayManager.this.whenRefreshTokenFinish();
            }
        });
    }

    /**
     * Shared sender. When isAppendChannelType is true it adds the channel parameters. When
     * isSkipErrorCode is false, credential error codes start token recovery and onResponseListener
     * is not called; recovery later answers success or fail itself. All other outcomes go to
     * onResponseListener.
     */
    private <T> void requestByHighway(boolean isAppendChannelType, boolean isSkipErrorCode, @NonNull final HighwayRequestBean highwayRequestBean, final ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, final ITUNIChannelCallback<ThingPluginResult> fail, HighwayApiParams params, Class<T> cls, final OnResponseListener<T> onResponseListener) {
        if (isAppendChannelType) {
            Map<String, String> commonParams = params.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            // These keys are separate from the camel-case channelType key that tttRequestByHighway
            // may add, so both can be present.
            commonParams.put("channel_type", new String(Base64.decode(CHANNEL_TYPE_MINI_APP, 0)));
            TUNIContext uniContext = getUniContext();
            if (uniContext != null) {
                commonParams.put("channel_key", uniContext.getExtraEnv().getEnvId());
            }
            params.setCommonParams(commonParams);
        }
        ApiRequestCacheBean apiRequestCacheBean = new ApiRequestCacheBean();
        // Response caching is set up only when the request gives both a cache policy and a
        // requestId; otherwise an empty ApiRequestCacheBean is passed.
        if (highwayRequestBean.cache != null && highwayRequestBean.requestId != null) {
            apiRequestCacheBean.setRequestId(highwayRequestBean.requestId);
            apiRequestCacheBean.setPolicy(highwayRequestBean.cache.policy);
            apiRequestCacheBean.setTimestamp((long) highwayRequestBean.cache.timeout.intValue());
        }
        GZLWrapper.INSTANCE.asyncRequest(params, apiRequestCacheBean, cls, new OnResponseListener<T>() {
            @Override
            public void onFailure(BusinessResponseWrapper businessResponseWrapper, T t, String message) {
                GZLLog.logError(TUNIMiniHighwayManager.this.TAG, "--FAIL--errorCode: " + businessResponseWrapper.getErrorCode() + ", MSG: " + businessResponseWrapper.getErrorMsg(), null);
                if (businessResponseWrapper.getErrorCode() != null) {
                    String errorCode = businessResponseWrapper.getErrorCode();
                    // A null error code skips this switch and goes straight to the listener's
                    // onFailure.
                    switch (errorCode) {
                        case ERROR_TOKEN_EXPIRED:
                            // With skipping on, break leaves the switch and the failure reaches
                            // onResponseListener below, as with any other code.
                            if (isSkipErrorCode) {
                                break;
                            } else {
                                TUNIMiniHighwayManager.this.refreshToken(highwayRequestBean, success, fail);
                            }
                            return;
                        case ERROR_TOKEN_INVALID:
                        case ERROR_TOKEN_STATUS_INVALID:
                        case ERROR_TICKET_INVALID:
                            if (isSkipErrorCode) {
                                break;
                            } else {
                                // Clearing the token makes later apiRequestByHighway calls fetch a
                                // ticket too; they queue behind this fetch if it is still running.
                                TUNIMiniHighwayManager.this.tokenBean = null;
                                TUNIMiniHighwayManager.this.requestTicket(highwayRequestBean, success, fail);
                            }
                            return;
                        default:
                            break;
                    }
                }
                // Reached for unrecognised codes, null codes, and skipped credential codes.
                OnResponseListener responseListener = onResponseListener;
                if (responseListener != null) {
                    responseListener.onFailure(businessResponseWrapper, t, message);
                }
            }

            @Override
            public void onSuccess(BusinessResponseWrapper businessResponseWrapper, T t, String message) {
                // token responses carry credentials, so their body is not logged
                GZLLog.logError(TUNIMiniHighwayManager.this.TAG, "--request--SUCCESS: " + (t instanceof TokenBean ? "<token>" : JSON.toJSONString(t)), null);
                OnResponseListener responseListener = onResponseListener;
                if (responseListener != null) {
                    responseListener.onSuccess(businessResponseWrapper, t, message);
                }
            }
        });
    }

    /**
     * First step of getting a token: asks for a ticket for this mini program. A non-empty auth
     * code moves on to requestTokenByTicket; anything else goes to retryRequestToken.
     */
    private void requestTicket(@NonNull final HighwayRequestBean highwayRequestBean, final ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        GZLLog.logInfo(this.TAG, "----------requestTicket----------");
        if (this.isRequestTokenIng) {
            this.listMethodsWhenGetToken.add(new CacheInfo(highwayRequestBean, success, fail));
            return;
        }
        // The flag stays set through the ticket call and the token call that follows, so callers
        // arriving during either step are queued.
        this.isRequestTokenIng = true;
        HashMap hashMap = new HashMap();
        TUNIContext uniContext = getUniContext();
        if (uniContext != null) {
            // Without a context the ticket request is sent with no parameters.
            hashMap.put("miniProgramId", uniContext.getExtraEnv().getEnvId());
        }
        GZLWrapper.INSTANCE.asyncRequest(GET_TICKET_API_URL, "1.0", hashMap, TicketBean.class, new OnResponseListener<TicketBean>() {
            @Override
            public void onFailure(BusinessResponseWrapper businessResponseWrapper, TicketBean ticketBean, String message) {
                TUNIMiniHighwayManager.this.isRequestTokenIng = false;
                TUNIMiniHighwayManager.this.retryRequestToken(highwayRequestBean, success, fail, businessResponseWrapper.getErrorCode(), businessResponseWrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper businessResponseWrapper, TicketBean ticketBean, String message) {
                // A null bean gives an empty auth code, which is handled like a failed request
                // below.
                String authCode;
                if (ticketBean == null) {
                    authCode = "";
                } else {
                    authCode = ticketBean.getAuth_code();
                }
                if (authCode != null && !TextUtils.isEmpty(authCode)) {
                    // isRequestTokenIng is left true here because the exchange is still under way.
                    TUNIMiniHighwayManager.this.requestTokenByTicket(authCode, highwayRequestBean, success, fail);
                    return;
                }
                String emptyErrorCode = "";
                TUNIMiniHighwayManager.this.isRequestTokenIng = false;
                // The wrapper may be null in this path, so an empty error code is used then.
                TUNIMiniHighwayManager.this.retryRequestToken(highwayRequestBean, success, fail, businessResponseWrapper != null ? businessResponseWrapper.getErrorCode() : emptyErrorCode, "Ticket request success, but ticket content is null");
            }
        });
    }

    /**
     * Second step: trades the ticket for a token, then sends the caller's request and releases the
     * parked callers.
     */
    private void requestTokenByTicket(@NonNull String ticket, @NonNull final HighwayRequestBean highwayRequestBean, final ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        GZLLog.logInfo(this.TAG, "----------requestTokenByTicket----------");
        // Already true when called from requestTicket; set again so that the flag holds for the
        // whole exchange.
        this.isRequestTokenIng = true;
        HighwayApiParams highwayApiParams = new HighwayApiParams(API_GET_TOKEN, "1.0.0");
        highwayApiParams.setHttpMethod("GET");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("grant_type", 2);
        jsonObject.put("code", ticket);
        highwayApiParams.setBusinessParams(jsonObject);
        // Skipping is on, so a credential error here goes to retryRequestToken, which starts over
        // from a new ticket and not from this exchange.
        requestByHighway(true, true, highwayRequestBean, success, fail, highwayApiParams, TokenBean.class, new OnResponseListener<TokenBean>() {
            @Override
            public void onFailure(BusinessResponseWrapper businessResponseWrapper, TokenBean bean, String message) {
                TUNIMiniHighwayManager.this.isRequestTokenIng = false;
                TUNIMiniHighwayManager.this.retryRequestToken(highwayRequestBean, success, fail, businessResponseWrapper.getErrorCode(), businessResponseWrapper.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponseWrapper businessResponseWrapper, TokenBean bean, String message) {
                // Same order as the refresh success path: store the token first, then send the
                // caller's request and drain the queue.
                TUNIMiniHighwayManager.this.isRequestTokenIng = false;
                TUNIMiniHighwayManager.this.iRequestTokenCount = 0;
                TUNIMiniHighwayManager.this.tokenBean = bean;
                TUNIMiniHighwayManager.this.tttRequestByHighway(highwayRequestBean, success, fail);
                TUNIMiniHighwayManager.this.whenRequestTokenFinish();
            }
        });
    }

    /**
     * Counts a refresh failure and either tries again or gives up. Starting from 0: failures raise
     * the count to 1, 2 and 3 and each retries; the fourth failure makes it 4, which passes 3, so
     * the first attempt plus three retries are made.
     */
    private void retryRefreshToken(HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail, String errorCode, String errorMsg) {
        GZLLog.logError(this.TAG, "---retryRefreshToken: " + this.iRefreshTokenCount, null);
        int count = this.iRefreshTokenCount + 1;
        this.iRefreshTokenCount = count;
        // On giving up, the caller and every caller parked during the refresh get
        // MINIAPP_HIGHWAY_REQUEST_ERROR with the last error code and message. The count is not
        // reset here.
        if (count > 3) {
            if (fail != null) {
                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
            }
            List<CacheInfo> list = this.listMethodsWhenRefreshToken;
            if (list != null && !list.isEmpty()) {
                for (CacheInfo cacheInfo : this.listMethodsWhenRefreshToken) {
                    if (cacheInfo.fail != null) {
                        TUNIResultUtil.error(cacheInfo.fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
                    }
                }
                // Emptied so that a later refresh does not fail or replay these callers again.
                this.listMethodsWhenRefreshToken.clear();
                return;
            }
            return;
        }
        // While retrying, the parked list is left as is, so those callers are served by whichever
        // attempt succeeds.
        refreshToken(highwayRequestBean, success, fail);
    }

    /**
     * Same counting as retryRefreshToken, but for the ticket path; each retry starts again from
     * requestTicket.
     */
    private void retryRequestToken(HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail, String errorCode, String errorMsg) {
        GZLLog.logError(this.TAG, "---retryRequestToken: " + this.iRequestTokenCount, null);
        int count = this.iRequestTokenCount + 1;
        this.iRequestTokenCount = count;
        if (count > 3) {
            if (fail != null) {
                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
            }
            List<CacheInfo> list = this.listMethodsWhenGetToken;
            if (list != null && !list.isEmpty()) {
                for (CacheInfo cacheInfo : this.listMethodsWhenGetToken) {
                    if (cacheInfo.fail != null) {
                        TUNIResultUtil.error(cacheInfo.fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, errorCode, errorMsg);
                    }
                }
                this.listMethodsWhenGetToken.clear();
                return;
            }
            return;
        }
        requestTicket(highwayRequestBean, success, fail);
    }

    /**
     * Sends the caller's business request with the current token and turns the outcome into a
     * plugin result for success or fail.
     */
    private void tttRequestByHighway(final HighwayRequestBean highwayRequestBean, final ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, final ITUNIChannelCallback<ThingPluginResult> fail) {
        GZLLog.logInfo(this.TAG, "----------tttRequestByHighway----------");
        HighwayApiParams highwayApiParams = new HighwayApiParams(highwayRequestBean.api, "1.0.0");
        highwayApiParams.setHttpMethod(highwayRequestBean.method);
        // The request's data entries are copied one by one into a JSONObject to become the
        // business parameters; null data sends none.
        Map<String, Object> map = highwayRequestBean.data;
        if (map != null) {
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
            highwayApiParams.setBusinessParams(jsonObject);
        }
        // Token and app parameters are added only when a token is held. Each key is set only if it
        // is absent and its value is non-empty, so values already in the common parameters are
        // kept.
        if (this.tokenBean != null) {
            Map<String, String> commonParams = highwayApiParams.getCommonParams();
            if (commonParams == null) {
                commonParams = new HashMap<>();
            }
            commonParams.put(GZLWrapper.INSTANCE.get_CONST_ACCESS_TOKEN_KEY(), this.tokenBean.getAccess_token());
            if (getUniContext() != null && getUniContext().getExtraEnv() != null) {
                TUNIExtraEnv extraEnv = getUniContext().getExtraEnv();
                if (!commonParams.containsKey(MINI_APP_ID) && !TextUtils.isEmpty(extraEnv.getEnvId())) {
                    commonParams.put(MINI_APP_ID, extraEnv.getEnvId());
                }
                if (!commonParams.containsKey(MINI_APP_VERSION) && !TextUtils.isEmpty(extraEnv.getEnvVersion())) {
                    commonParams.put(MINI_APP_VERSION, extraEnv.getEnvVersion());
                }
                // Only the RN and MiniAppWeb channels set channelType; any other channel leaves it
                // unset.
                if (!commonParams.containsKey(CHANNEL_TYPE) && getUniContext().getChannel() == TUNIChannelType.RN) {
                    commonParams.put(CHANNEL_TYPE, "RN");
                } else if (!commonParams.containsKey(CHANNEL_TYPE) && getUniContext().getChannel() == TUNIChannelType.MiniAppWeb) {
                    commonParams.put(CHANNEL_TYPE, "MiniApp");
                }
            }
            highwayApiParams.setCommonParams(commonParams);
        }
        // Skipping is off, so credential errors here start refresh or ticket recovery, and the
        // same callbacks are answered after the token is renewed.
        requestByHighway(true, false, highwayRequestBean, success, fail, highwayApiParams, String.class, new OnResponseListener<String>() {
            @Override
            public void onSuccess(BusinessResponseWrapper businessResponseWrapper, String result, String message) {
                HighwayRequestResponse highwayRequestResponse = new HighwayRequestResponse();
                // The raw response text is always returned in data; the parsed form is also given
                // when it parses as JSON, and is null otherwise.
                try {
                    highwayRequestResponse.thing_json_ = JSON.parse(result);
                } catch (Exception e) {
                    highwayRequestResponse.thing_json_ = null;
                }
                highwayRequestResponse.data = result;
                TUNIResultUtil.success(success, highwayRequestResponse);
            }

            @Override
            public void onFailure(BusinessResponseWrapper businessResponseWrapper, String result, String message) {
                // Reached only for errors that requestByHighway does not turn into token recovery.
                TUNIResultUtil.error(fail, TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR, businessResponseWrapper.getErrorCode(), businessResponseWrapper.getErrorMsg());
            }
        });
    }

    /**
     * Replays requests parked during a refresh. Each goes through apiRequestByHighway, which now
     * finds the new token and sends directly, and the list is then emptied.
     */
    private void whenRefreshTokenFinish() {
        List<CacheInfo> list = this.listMethodsWhenRefreshToken;
        if (list != null && !list.isEmpty()) {
            for (CacheInfo cacheInfo : this.listMethodsWhenRefreshToken) {
                apiRequestByHighway(cacheInfo.highwayRequestBean, cacheInfo.success, cacheInfo.fail);
            }
            this.listMethodsWhenRefreshToken.clear();
        }
    }

    /**
     * Same as whenRefreshTokenFinish, for requests parked while a ticket and token were being
     * fetched.
     */
    private void whenRequestTokenFinish() {
        List<CacheInfo> list = this.listMethodsWhenGetToken;
        if (list != null && !list.isEmpty()) {
            for (CacheInfo cacheInfo : this.listMethodsWhenGetToken) {
                apiRequestByHighway(cacheInfo.highwayRequestBean, cacheInfo.success, cacheInfo.fail);
            }
            this.listMethodsWhenGetToken.clear();
        }
    }

    /**
     * Public entry point, meant for a worker thread. A missing or empty access token starts the
     * ticket path; otherwise the request is sent at once, and server errors about the token are
     * handled inside requestByHighway.
     */
    @Override
    @WorkerThread
    public void apiRequestByHighway(@NonNull HighwayRequestBean highwayRequestBean, ITUNIChannelCallback<ThingPluginResult<HighwayRequestResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        GZLLog.logInfo(this.TAG, "----------apiRequestByHighway----------");
        String access_token;
        // The field is read once into a local, so the null check and the getter use the same
        // object even if a callback replaces the field meanwhile.
        TokenBean tokenBean = this.tokenBean;
        if (tokenBean == null) {
            access_token = "";
        } else {
            access_token = tokenBean.getAccess_token();
        }
        if (TextUtils.isEmpty(access_token)) {
            requestTicket(highwayRequestBean, success, fail);
        } else {
            tttRequestByHighway(highwayRequestBean, success, fail);
        }
    }
}
