package com.calverex.smart.panel.react_native.ui;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

// Forwards the react context initialization to the target chosen by type.
public final class ReactContextInitListener implements ReactInstanceManager.ReactInstanceEventListener {
    public final Object target;
    public final int type;

    public ReactContextInitListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onReactContextInitialized(ReactContext context) {
        // The type decides the cast of target: 0 needs ReactFragmentLifecycleCallbacks, anything
        // else a ThingReactFragment. A mismatched pair throws ClassCastException.
        switch(this.type) {
            case 0:
                ((ReactFragmentLifecycleCallbacks) this.target).containerFragment.mOnReactContextCreated.onContextAttached(context);
                break;
            default:
                ThingReactFragment.onReactContextReady((ThingReactFragment) this.target, (ReactApplicationContext) context);
        }

    }
}
