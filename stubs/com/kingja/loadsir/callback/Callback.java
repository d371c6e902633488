// Stand-in for LoadSir's Callback (the library is served by no registry here): one state page of a
// LoadService, a layout the subclass names; a tap on it asks the service's owner to reload.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {

    /** Called back when a state page is tapped. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout of this state's page. */
    protected abstract int onCreateView();

    /** Inflates this state's page. */
    public View getRootView(Context context) {
        return LayoutInflater.from(context).inflate(onCreateView(), null);
    }
}
