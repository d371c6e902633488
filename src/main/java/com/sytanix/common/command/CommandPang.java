/*
 * Handles the "getAppPing" command as a liveness check, replying through the callback with a pong
 * payload that echoes the callback name.
 */
package com.sytanix.common.command;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * @ Description: pang
 */
public class CommandPang implements Command {
    @Override
    public String name() {
        return "getAppPing";
    }

    @Override
    public void execute(Map params, ICallbackFromMainprocessToWebViewProcessInterface callback) throws RemoteException {
        Map content = new HashMap();
        content.put("data", "pong");
        // For callbackname cb1, the reply is {"data":"pong","callbackname":"cb1"}; this read
        // happens before the callback null check, so a missing key throws even when there is no
        // callback.
        content.put("callbackname", params.get("callbackname").toString());
        if (callback != null) {
            try {
                callback.onResult(params.get("callbackname").toString(), new Gson().toJson(content));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
