// Stand-in for the maker's framework module app: a module that opens its own routes and takes events.
package com.calverex.smart.api.module;

import android.content.Context;
import android.os.Bundle;

public abstract class ModuleApp {
    public abstract void route(Context context, String target, Bundle extras, int requestCode);

    public void invokeEvent(String eventName, Bundle params) {
    }
}
