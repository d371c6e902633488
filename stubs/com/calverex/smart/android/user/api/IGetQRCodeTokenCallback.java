// Stand-in for the maker's user SDK: the result of a user request.
package com.calverex.smart.android.user.api;

public interface IGetQRCodeTokenCallback {
    void onSuccess(String token);

    void onError(String code, String error);
}
