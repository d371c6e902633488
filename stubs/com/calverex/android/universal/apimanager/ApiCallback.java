// Stand-in for the maker's plugin API manager: receives an API call's result.
package com.calverex.android.universal.apimanager;

public interface ApiCallback<T> {
    void invoke(T result);
}
