/*
 * Handles the "goBack" command; its execute only prints the current thread's name to standard
 * output, ignoring both the parameters and the callback.
 */
package com.sytanix.common.command;

import android.os.RemoteException;

import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface;

import java.util.Map;

public class CommandFinish implements Command {
    @Override
    public String name() {
        return "goBack";
    }

    @Override
    public void execute(Map params, ICallbackFromMainprocessToWebViewProcessInterface callback) throws RemoteException {
        System.out.println(Thread.currentThread().getName());
    }
}
