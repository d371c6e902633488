/*
 * Handles the "openPage" command by launching the component named by the "target_class" parameter
 * through the application-level launcher; the callback is never used.
 */
package com.sytanix.common.command;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import com.sytanix.baselib.BaseApplication;
import com.sytanix.common.ICallbackFromMainprocessToWebViewProcessInterface;
import com.sytanix.common.utils.ActivityLaunchUtils;

import java.util.Map;

/**
 * @ Description: 打开APP 的某个页面
 */
public class CommandOpenPage implements Command {
    @Override
    public String name() {
        return "openPage";
    }

    @Override
    public void execute(Map params, ICallbackFromMainprocessToWebViewProcessInterface callback)  {
        // A missing or null value stays null instead of becoming the text "null" through
        // String.valueOf, so the isEmpty check below skips it.
        String targetClass = params.get("target_class") == null ? null : String.valueOf(params.get("target_class"));
        if (!TextUtils.isEmpty(targetClass)){
            Intent intent = new Intent();
            // ComponentName pairs the class name with the application context's package, so the
            // name must be fully qualified and belong to this application.
            ComponentName comp = new ComponentName(BaseApplication.Companion.getSApplication(), targetClass);
            intent.setComponent(comp);
            ActivityLaunchUtils.Companion.launchByApplication(intent);
        }

    }
}
