// Stands in for the AI stream SDK's access token callback: the token, or null when none could be had.
package com.calverex.sdk.aistream.business;

public interface IAccessTokenCallback {
    void onResult(String accessToken);
}
