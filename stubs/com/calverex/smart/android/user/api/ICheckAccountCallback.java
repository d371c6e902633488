// Stand-in for the maker's user SDK: the answer to a check of the signed-in account's password.
package com.calverex.smart.android.user.api;

public interface ICheckAccountCallback {
    void onSuccess();

    void onError(String code, String error);
}
