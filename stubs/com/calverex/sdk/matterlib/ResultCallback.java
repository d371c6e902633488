// Stand-in for the maker's Matter device library: a callback that receives one result.
package com.calverex.sdk.matterlib;

public interface ResultCallback<T> {
    void onResult(T result);
}
