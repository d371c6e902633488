// Stand-in for the maker's social-login plugin API: the outcome of a sign-in with another platform.
package com.calverex.smart.sociallogin_api.callback;

public interface IThingSocialLoginListener {
    void onSuccess();

    void onError(String errorCode, String errorMessage);

    void onCancel();
}
