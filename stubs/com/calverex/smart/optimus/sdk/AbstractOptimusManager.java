// Stand-in for the maker's optimus framework: the base of a registered extension module
// (its id, version and init, as the modules override them).
package com.calverex.smart.optimus.sdk;

import android.content.Context;

public abstract class AbstractOptimusManager {
    public abstract Object identifier();

    public abstract String version();

    public abstract void init(Context context);
}
