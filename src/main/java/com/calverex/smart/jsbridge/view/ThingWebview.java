/*
 * A DWebView subclass that configures itself once in its constructor. It turns on content
 * debugging when GlobalConfig.DEBUG is set, enables multiple windows and pins text zoom at 100
 * percent. It extends the default user agent with a resource-formatted string carrying the app
 * version name and SDK level, followed by any strings the WebContainerService supplies. If that
 * service also provides a JsBridgeWhitelistChecker, the checker is installed on the bridge.
 */
package com.calverex.smart.jsbridge.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base_web.R;
import com.calverex.smart.jsbridge.dsbridge.DWebView;
import com.calverex.smart.webcontainer_api.JsBridgeWhitelistChecker;
import com.calverex.smart.webcontainer_api.WebContainerService;
import com.calverex.stencil.app.GlobalConfig;

import java.util.List;

public class ThingWebview extends DWebView {

    /**
     * Kept so initV can pass the constructor's context to getCustomUserAgent; it must be assigned
     * before initV runs.
     */
    private final Context mContext;

    public ThingWebview(Context context) {
        this(context, null);
    }

    public ThingWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initV();
    }

    private String getCustomUserAgent(Context context) {
        StringBuilder sb = new StringBuilder();
        String androidVersion = "";
        // 系统版本
        int version_code = Build.VERSION.SDK_INT;
        // The appended string is empty, so the result is just the SDK level as text, e.g. 33
        // becomes "33".
        androidVersion = sb.append(version_code).append(androidVersion).toString();
        // 应用版本
        String app_code = "";

        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            String version = packageInfo.versionName;
            app_code = version;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, app_code stays "" and the user agent is still built,
            // just without a version.
            e.printStackTrace();
        }

        // Format arguments in order: app version name, two fixed "1.0.0" values, then the SDK
        // level.
        return context.getString(R.string.thingHybridContainer_ua, app_code, "1.0.0", "1.0.0", androidVersion);
    }

    private void initV() {
        setWebContentsDebuggingEnabled(GlobalConfig.DEBUG);
        String userAgent = getSettings().getUserAgentString();
        getSettings().setSupportMultipleWindows(true);
        //设定更改userAgent
        WebContainerService webContainerService = (WebContainerService) MicroContext.getServiceManager().findServiceByInterface(WebContainerService.class.getName());
        String uaPlugin = "";
        if (null != webContainerService) {
            List<String> userAgents = webContainerService.getUserAgents();
            if (null != userAgents && userAgents.size() > 0) {
                for (String str : userAgents) {
                    // Each entry is prefixed with one space, e.g. ["A","B"] yields " A B".
                    uaPlugin += " " + str;
                }
            }
        }
        // Final form is "<default UA> <custom UA>" followed by the plugin suffix, e.g. "<default>
        // <custom> A B".
        getSettings().setUserAgentString(new StringBuilder().append(userAgent).append(" ").append(getCustomUserAgent(mContext)).append(uaPlugin).toString());
        // 100 percent means page text is not scaled up or down by the system font-size setting.
        getSettings().setTextZoom(100);
        //设置跨域访问拦截器
        if (null != webContainerService) {
            JsBridgeWhitelistChecker whitelistChecker = webContainerService.getJsBridgeWhitelistChecker();
            if (null != whitelistChecker) {
                setJsBridgeWhitelistChecker(whitelistChecker);
            }
        }
    }
}
