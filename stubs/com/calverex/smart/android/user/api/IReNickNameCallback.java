// Stand-in for the maker's user SDK: the result of a nickname change.
package com.calverex.smart.android.user.api;

public interface IReNickNameCallback {
    void onSuccess();

    void onError(String code, String error);
}
