/*
 * Wraps an exception-failure report as a Runnable: code 0 calls
 * TokenRequestCallback.reportExceptionFailure, and any other code calls
 * AvsTokenManager.notifyFailure, each with the stored callback, request and error.
 */
package com.calverex.smart.alexa.authoriza;

import com.calverex.smart.alexa.authoriza.bean.TokenRequest;

public final class TokenErrorRunnable implements Runnable {
    public final int action;
    public final AvsTokenManager.TokenResponseCallback callback;
    public final TokenRequest request;
    public final Exception error;

    public TokenErrorRunnable(AvsTokenManager.TokenResponseCallback callback, TokenRequest request, Exception error, int action) {
        this.action = action;
        this.callback = callback;
        this.request = request;
        this.error = error;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // No code is rejected; anything but 0 falls through to the notifyFailure branch.
        switch (this.action) {
            case 0:
                AvsTokenManager.TokenRequestCallback.reportExceptionFailure(this.callback, this.request, this.error);
                return;
            default:
                AvsTokenManager.notifyFailure(this.callback, this.request, this.error);
                return;
        }
    }
}
