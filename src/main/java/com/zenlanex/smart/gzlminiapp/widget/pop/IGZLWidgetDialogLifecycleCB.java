/*
 * Supplies empty, final versions of the widget lifecycle steps from create through destroy.
 * Subclasses cannot override these six steps, and being abstract, this class cannot be
 * instantiated directly.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop;

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback;

public abstract class IGZLWidgetDialogLifecycleCB implements IGodzillaMiniWidgetLifecycleCallback {
    @Override
    public final void onCreate() {

    }

    @Override
    public final void onLoad() {

    }

    @Override
    public final void onRender() {

    }

    @Override
    public final void onRunning() {

    }

    @Override
    public final void onAllReady() {

    }

    @Override
    public final void onDestroy() {

    }
}
