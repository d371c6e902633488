// Stand-in for the voice assistant's sign-in client, whose token exchange goes to the assistant's
// sign-in service (not rebuilt; nothing here reaches it). It keeps in memory the tokens the app
// saves per device and answers from them; a code exchange, or a token past its expiry (a refresh),
// needs the sign-in service and fails. Results reach the caller on the main thread.
package com.calverex.smart.alexa.authoriza;

import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.alexa.authoriza.bean.TokenData;
import com.calverex.smart.alexa.authoriza.bean.TokenRequest;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public final class AvsTokenManager {
    public static final String NO_SIGN_IN_SERVICE = "no sign-in service";

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, TokenResponse> TOKENS = new HashMap<>();
    private static final Map<String, Long> EXPIRIES = new HashMap<>();

    private AvsTokenManager() {
    }

    public interface TokenResponseCallback {
        void onSuccess(String devId, TokenData response, boolean isLast);

        void onFailure(String devId, String error);
    }

    /** Exchanging an authorization code needs the sign-in service: it fails. */
    public static void getAccessToken(TokenRequest request, TokenResponseCallback callback) {
        HANDLER.post(new TokenCallbackRunnable(callback, request, NO_SIGN_IN_SERVICE, 3));
    }

    /** The device's saved token, read now; none, or one past its expiry, fails. */
    public static void getAccessToken(String devId, TokenResponseCallback callback) {
        TokenResponse saved;
        Long expiry;
        synchronized (TOKENS) {
            saved = TOKENS.get(devId);
            expiry = EXPIRIES.get(devId);
        }
        if (saved == null) {
            HANDLER.post(new TokenCallbackRunnable(callback, devId, new IllegalStateException("no token for " + devId), 6));
        } else if (expiry != null && expiry <= System.currentTimeMillis()) {
            HANDLER.post(new TokenCallbackRunnable(callback, devId, new IllegalStateException("token expired, " + NO_SIGN_IN_SERVICE), 6));
        } else {
            HANDLER.post(new TokenCallbackRunnable(devId, saved, callback, 5));
        }
    }

    /** expires_in is in seconds; 0 or less keeps the token with no expiry. */
    public static void saveTokens(String devId, TokenResponse response) {
        synchronized (TOKENS) {
            TOKENS.put(devId, response);
            if (response != null && response.expires_in > 0) {
                EXPIRIES.put(devId, System.currentTimeMillis() + response.expires_in * 1000);
            } else {
                EXPIRIES.remove(devId);
            }
        }
    }

    public static void cleanToken(String devId) {
        synchronized (TOKENS) {
            TOKENS.remove(devId);
            EXPIRIES.remove(devId);
        }
    }

    static void notifyFailure(TokenResponseCallback callback, TokenRequest request, Exception error) {
        fail(callback, request.devId, error.getMessage());
    }

    private static void fail(TokenResponseCallback callback, String devId, String error) {
        if (callback != null) {
            callback.onFailure(devId, error);
        }
    }

    private static void succeed(TokenResponseCallback callback, String devId, TokenResponse response) {
        if (callback == null) {
            return;
        }
        TokenData data = new TokenData();
        data.access_token = response.access_token;
        data.expires_in = response.expires_in;
        data.refresh_token = response.refresh_token;
        data.token_type = response.token_type;
        callback.onSuccess(devId, data, true);
    }

    /** Results of a code exchange. */
    static final class TokenRequestCallback {
        static void reportIoFailure(TokenResponseCallback callback, TokenRequest request, IOException error) {
            fail(callback, request.devId, error.getMessage());
        }

        static void reportResponseFailure(TokenResponseCallback callback, TokenRequest request, Response response) {
            fail(callback, request.devId, response.message());
        }

        static void postTokenSuccess(TokenRequest request, TokenResponse response, TokenResponseCallback callback) {
            saveTokens(request.devId, response);
            succeed(callback, request.devId, response);
        }

        static void reportStringFailure(TokenResponseCallback callback, TokenRequest request, String error) {
            fail(callback, request.devId, error);
        }

        static void reportExceptionFailure(TokenResponseCallback callback, TokenRequest request, Exception error) {
            fail(callback, request.devId, error.getMessage());
        }
    }

    /** Results of a device's token look-up. */
    static final class DeviceTokenCallback {
        static void reportIoFailure(TokenResponseCallback callback, String devId, IOException error) {
            fail(callback, devId, error.getMessage());
        }

        static void postTokenSuccess(String devId, TokenResponse response, TokenResponseCallback callback) {
            succeed(callback, devId, response);
        }

        static void reportExceptionFailure(TokenResponseCallback callback, String devId, Exception error) {
            fail(callback, devId, error.getMessage());
        }
    }
}
