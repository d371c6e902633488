// Stand-in for the maker's service-area switch service: the answer of one of its checks.
package com.calverex.smart.personal.change.service.area.api;

public interface ISwitchServiceResultListener<T> {
    void onSuccess(T result);

    void onFailure(String errCode, String errMsg);
}
