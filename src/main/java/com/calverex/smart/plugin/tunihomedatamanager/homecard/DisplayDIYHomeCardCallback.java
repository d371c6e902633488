/*
 * Receives the answer to whether a home page can show a card: onResult, or onError with a code and
 * message.
 */
package com.calverex.smart.plugin.tunihomedatamanager.homecard;

import com.calverex.smart.plugin.tunihomedatamanager.bean.CanDisplayDIYHomeCardResult;

/** The answer of a home-card request. */
public interface DisplayDIYHomeCardCallback {
    void onResult(CanDisplayDIYHomeCardResult data);

    void onError(String errorCode, String e);
}
