/*
 * Handles the "action" command by replying through the callback with a JSON object that holds a
 * fixed account name.
 */
package com.sytanix.common.command;

import android.os.RemoteException;

import com.google.gson.Gson;
import com.sytanix.baselib.utils.LogTools;
import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface;

import java.util.HashMap;
import java.util.Map;

public class CommandAction implements Command {
    @Override
    public String name() {
        return "action";
    }

    @Override
    public void execute(Map params, ICallbackFromMainprocessToWebViewProcessInterface callback) {
        LogTools.debug("CommandAction", "Main process commands manager handle web command------------------------->5");
        Map userName = new HashMap();
        userName.put("accountName", "SampleUser");
        try {
            // The params map must contain "callbackname", or toString throws; the reply is
            // {"accountName":"SampleUser"}, and a RemoteException from the callback is only
            // printed.
            callback.onResult(params.get("callbackname").toString(), new Gson().toJson(userName));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
