// Stand-in for the maker's universal plug-in framework: the Android context a plug-in call runs
// in, and the kind of host it comes from.
package com.calverex.android.universal.base;

import android.content.Context;

public class TUNIContext {
    private final Context context;
    private final TUNIChannelType type;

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
}
