// Stand-in for the maker's plugin channel: receives a plugin call's reply as an object.
package com.calverex.android.universal.base;

public interface ITUNIWrapChannelCallback<T> extends ITUNIChannelCallback<T> {
    void callback(T result);
}
