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
}
