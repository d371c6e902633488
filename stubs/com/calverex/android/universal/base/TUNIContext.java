// Stand-in for the maker's plugin framework context: the host a plugin call comes from.
package com.calverex.android.universal.base;

import android.content.Context;

public class TUNIContext {
    private final Context context;
    private final TUNIChannelType channelType;
    private TUNIExtraEnv extraEnv;

    public TUNIContext(Context context, TUNIChannelType channelType) {
        this.context = context;
        this.channelType = channelType;
    }

    public Context getContext() {
        return context;
    }

    public TUNIExtraEnv getExtraEnv() {
        return extraEnv;
    }

    public void setExtraEnv(TUNIExtraEnv extraEnv) {
        this.extraEnv = extraEnv;
    }
}
