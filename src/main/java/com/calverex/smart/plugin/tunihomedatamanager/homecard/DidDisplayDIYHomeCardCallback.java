/*
 * Receives the answer to whether a home page shows a card: onResult with the flag, or onError with
 * a code and message.
 */
package com.calverex.smart.plugin.tunihomedatamanager.homecard;

import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardResult;

/** The answer of a home-card request. */
public interface DidDisplayDIYHomeCardCallback {
    void onResult(DidDisplayDIYHomeCardResult data);

    void onError(String errorCode, String e);
}
