// Stand-in for the maker's SDK callback that reports success or an error code and message.
package com.calverex.smart.android.user.api;

public interface IBooleanCallback {
    void onSuccess();

    void onError(String code, String error);
}
