// Stand-in for the maker's plugin channel: receives a plugin call's reply.
package com.calverex.android.universal.base;

public interface ITUNIChannelCallback<T> {
    void invoke(Object reply);
}
