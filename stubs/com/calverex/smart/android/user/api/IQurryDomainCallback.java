// Stand-in for the maker's SDK: the answer to a web page address lookup.
package com.calverex.smart.android.user.api;

public interface IQurryDomainCallback {
    void onSuccess(String domain);

    void onError(String code, String error);
}
