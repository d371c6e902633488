/*
 * Handles the "contact" command: when the type parameter equals 1, it opens the phone dialer
 * prefilled with the data parameter, launched through the application-level launcher; other types
 * do nothing.
 */
package com.sytanix.common.command;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;

import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface;
import com.sytanix.common.utils.ActivityLaunchUtils;

import java.util.Map;

public class CommandCall implements Command {
    @Override
    public String name() {
        return "contact"; //打电话  {"data":"10000","type":1}
    }

    @Override
    public void execute(Map params, ICallbackFromMainprocessToWebViewProcessInterface callback) throws RemoteException {
        String data = params.get("data").toString();
        // Gson 把 JSON 数字解析为 Double
        if (((Double) params.get("type")).doubleValue() == 1.0) {
            // ACTION_DIAL only shows the dialer with the number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data1 = Uri.parse("tel:" + data);
            intent.setData(data1);
            ActivityLaunchUtils.Companion.launchByApplication(intent);
        }
    }
}
