// Stand-in for the whole-house service's answer callback: its result, or the error code and message.
package com.calverex.smart.home.adv.api.interf;

public interface IResponse<T> {
    void onSuccess(T result);

    void onError(String errorCode, String errorMsg);
}
