// Stand-in for the maker's packed third-party config reader: this build reads no packed config,
// so there is never any to hand back.
package com.calverex.smart.android.thirdparty.duck;

import android.content.Context;

public class DuckTool {
    public String catchDuck(Context context, String eye, String food, long size) {
        return null;
    }
}
