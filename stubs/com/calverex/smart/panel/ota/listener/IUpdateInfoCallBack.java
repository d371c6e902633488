// Stand-in for the OTA module's callback of a device's firmware upgrade information.
package com.calverex.smart.panel.ota.listener;

public interface IUpdateInfoCallBack<T> {
    void onSuccess(T result);

    void onError(String code, String message);
}
