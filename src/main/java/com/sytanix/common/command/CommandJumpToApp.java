/*
 * Handles the "jumpToApp" command by passing the "url" parameter to the application's
 * browser-opening helper.
 */
package com.sytanix.common.command;

import android.os.RemoteException;

import com.sytanix.baselib.BaseApplication;
import com.sytanix.baselib.utils.LogTools;
import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface;

import java.util.Map;

/**
 * @ Description: 打开系统默认浏览器窗口
 */
public class CommandJumpToApp implements Command {
    @Override
    public String name() {
        return "jumpToApp";
    }

    @Override

    public void execute(Map params, ICallbackFromMainprocessToWebViewProcessInterface callback) throws RemoteException {
        if (params != null) {
            Object url = params.get("url");
            LogTools.debug("CommandJumpToApp","url:"+url);
            // Only a String url is opened; a missing, null or non-string value is logged and
            // otherwise ignored, and so is a null params map.
            if (url instanceof String){
                BaseApplication.Companion.openBrowser((String) url);
            }
        }
    }
}
