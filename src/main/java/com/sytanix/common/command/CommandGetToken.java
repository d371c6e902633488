/*
 * Handles the "getToken" command by reading the access token from the user manager singleton and
 * returning it as JSON through the callback.
 */
package com.sytanix.common.command;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface;
import com.sytanix.common.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: get token
 */
public class CommandGetToken implements Command  {
    @Override
    public String name() {
        return "getToken";
    }

    @Override
    public void execute(Map params, ICallbackFromMainprocessToWebViewProcessInterface callback) throws RemoteException {
        Map content = new HashMap();
        content.put("token", UserManager.Companion.getInstance().getAccessToken());
        // With no callback, the token is read but no reply is sent.
        if (callback != null) {
            try {
                // The reply name comes from the "callback" key, not the "callbackname" key read by
                // the action and ping commands; for example, a token abc is sent as
                // {"token":"abc"}.
                callback.onResult(params.get("callback").toString(), new Gson().toJson(content));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
