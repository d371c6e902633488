/*
 * Defines the contract for handlers of messages passed from the WebView: each reports a command
 * name and executes with a parameter map and a callback interface for replies.
 */
package com.sytanix.common.command;

import android.os.RemoteException;

import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface;

import java.util.Map;

/**
 * @Description: 处理WebView传递来的信息
 */
public interface Command {
    String name();
    void execute(Map params, ICallbackFromMainprocessToWebViewProcessInterface callback) throws RemoteException;
}
