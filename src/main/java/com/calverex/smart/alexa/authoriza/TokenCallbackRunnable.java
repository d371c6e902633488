/*
 * Defers one token-result report to a later run by holding a callback, a subject, a detail and an
 * action code. On run it dispatches on the code to static methods of
 * AvsTokenManager.TokenRequestCallback and DeviceTokenCallback. Codes 0 to 3 treat subject as a
 * TokenRequest, while code 4, code 5 and all other codes treat it as a String. detail is cast to
 * IOException, Response, TokenResponse, String or Exception to match the code.
 */
package com.calverex.smart.alexa.authoriza;

import com.calverex.smart.alexa.authoriza.bean.TokenRequest;
import com.calverex.smart.alexa.authorize.api.bean.TokenResponse;

import java.io.IOException;

import okhttp3.Response;

public final class TokenCallbackRunnable implements Runnable {
    public final int action;
    public final Object subject;
    public final Object detail;
    public final AvsTokenManager.TokenResponseCallback callback;

    public TokenCallbackRunnable(AvsTokenManager.TokenResponseCallback callback, Object subject, Object detail, int action) {
        this.action = action;
        this.callback = callback;
        this.subject = subject;
        this.detail = detail;
    }

    /**
     * Types detail as TokenResponse, which is the detail type that codes 2 and 5 cast to.
     */
    public TokenCallbackRunnable(Object subject, TokenResponse tokenResponse, AvsTokenManager.TokenResponseCallback callback, int action) {
        this.action = action;
        this.subject = subject;
        this.detail = tokenResponse;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The casts go unchecked until run, so a subject or detail that does not match the code
        // throws ClassCastException here rather than at construction.
        switch (this.action) {
            case 0:
                AvsTokenManager.TokenRequestCallback.reportIoFailure(this.callback, (TokenRequest) this.subject, (IOException) this.detail);
                return;
            case 1:
                AvsTokenManager.TokenRequestCallback.reportResponseFailure(this.callback, (TokenRequest) this.subject, (Response) this.detail);
                return;
            case 2:
                AvsTokenManager.TokenRequestCallback.postTokenSuccess((TokenRequest) this.subject, (TokenResponse) this.detail, this.callback);
                return;
            case 3:
                AvsTokenManager.TokenRequestCallback.reportStringFailure(this.callback, (TokenRequest) this.subject, (String) this.detail);
                return;
            case 4:
                AvsTokenManager.DeviceTokenCallback.reportIoFailure(this.callback, (String) this.subject, (IOException) this.detail);
                return;
            case 5:
                AvsTokenManager.DeviceTokenCallback.postTokenSuccess((String) this.subject, (TokenResponse) this.detail, this.callback);
                return;
            // Any code other than 0 to 5 is routed to reportExceptionFailure.
            default:
                AvsTokenManager.DeviceTokenCallback.reportExceptionFailure(this.callback, (String) this.subject, (Exception) this.detail);
                return;
        }
    }
}
