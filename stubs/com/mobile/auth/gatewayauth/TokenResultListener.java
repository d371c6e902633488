// Stand-in for the carrier one-key sign-in SDK's token callback (no registry serves that SDK).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String json);

    void onTokenFailed(String json);
}
