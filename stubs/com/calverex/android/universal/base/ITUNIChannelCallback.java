// Stand-in for the maker's plugin channel: receives a plugin call's reply as JSON text.
package com.calverex.android.universal.base;

public interface ITUNIChannelCallback<T> {
    void invoke(String jsonObj);
}
