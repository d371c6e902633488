// Stand-in for the maker's universal plug-in framework: the Android context a plug-in call runs
// in, the kind of host it comes from, and the host's extra environment.
package com.calverex.android.universal.base;

import android.content.Context;

public class TUNIContext {
    private final Context context;
    private final TUNIChannelType type;
    private TUNIExtraEnv extraEnv;

    public TUNIContext(Context context, TUNIChannelType type) {
        this.context = context;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public TUNIChannelType getType() {
        return type;
    }

    public TUNIExtraEnv getExtraEnv() {
        return extraEnv;
    }

    public void setExtraEnv(TUNIExtraEnv extraEnv) {
        this.extraEnv = extraEnv;
    }

    private Context origin;
    private TUNISecurityManager securityManager;
    private TUNIReporter reporter;
    private TUNIWindowEnv windowEnv;
    private String appId;
    private android.os.Bundle extraBundle;

    public android.app.Activity getActivity() {
        return origin instanceof android.app.Activity ? (android.app.Activity) origin : null;
    }

    public void setOrigin(Context origin) {
        this.origin = origin;
    }

    public TUNISecurityManager getSecurityManager() {
        return securityManager;
    }

    public void setSecurityManager(TUNISecurityManager securityManager) {
        this.securityManager = securityManager;
    }

    public TUNIReporter getReporter() {
        return reporter;
    }

    public void setReporter(TUNIReporter reporter) {
        this.reporter = reporter;
    }

    public TUNIWindowEnv getWindowEnv() {
        return windowEnv;
    }

    public void setWindowEnv(TUNIWindowEnv windowEnv) {
        this.windowEnv = windowEnv;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void putExtraBundle(android.os.Bundle bundle) {
        this.extraBundle = bundle;
    }

    public android.os.Bundle getExtraBundle() {
        return extraBundle;
    }

    public TUNIChannelType getChannel() {
        return type;
    }

    public void release() {
        origin = null;
    }
}
