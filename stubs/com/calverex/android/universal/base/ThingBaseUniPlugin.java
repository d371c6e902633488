// Stand-in for the maker's plugin framework: the base of a plugin module, made with the
// TUNIContext of its host and told of the host's lifecycle.
package com.calverex.android.universal.base;

import android.content.Intent;

public abstract class ThingBaseUniPlugin {
    protected final TUNIContext uniContext;
    /** The same host context, under the name the plugins use. */
    protected final TUNIContext context;

    public ThingBaseUniPlugin(TUNIContext uniContext) {
        this.uniContext = uniContext;
        this.context = uniContext;
    }

    public void onContainerPause() {
    }

    public void onContainerResume() {
    }

    public void onContainerDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
    }

    public TUNIContext getUniContext() {
        return uniContext;
    }

    /** The host's activity; null when the plugin runs outside one. */
    public android.app.Activity getActivity() {
        return uniContext == null ? null : uniContext.getActivity();
    }

    public android.content.Context getContext() {
        return uniContext == null ? null : uniContext.getContext();
    }
}
