// Stand-in for the maker's SDK callback of a device property read.
package com.calverex.smart.android.device.api;

public interface IPropertyCallback<T> {
    void onSuccess(T result);

    void onError(String code, String msg);
}
