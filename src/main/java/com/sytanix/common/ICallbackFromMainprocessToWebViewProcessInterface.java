package com.sytanix.common;

import android.os.RemoteException;

/**
 * The callback through which a web command answers the page that sent it: the page's callback
 * name and the answer as JSON.
 */
public interface ICallbackFromMainprocessToWebViewProcessInterface {
    void onResult(String callbackName, String response) throws RemoteException;
}
