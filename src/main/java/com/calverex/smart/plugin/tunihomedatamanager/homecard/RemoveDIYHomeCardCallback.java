package com.calverex.smart.plugin.tunihomedatamanager.homecard;

/** The answer of a home-card request. */
public interface RemoveDIYHomeCardCallback {
    void onResult();

    void onError(String errorCode, String e);
}
