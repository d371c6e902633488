/*
 * Runnable that notifies a mini app's listeners. Type 0 calls every function-logic JS loaded
 * listener and then empties that list, so each of them fires once. Any other type calls the
 * non-null service loaded listeners and leaves that list as it is, so a later run notifies them
 * again.
 */
package com.zenlanex.smart.gzlminiapp.core.app;

import com.zenlanex.smart.gzlminiapp.core.api.IFunctionPageJSLifeCycle;

import java.util.ArrayList;

public final class LoadedListenerNotifier implements Runnable {
    public final int type;
    public final MiniApp miniApp;

    public LoadedListenerNotifier(MiniApp miniApp, int type) {
        this.type = type;
        this.miniApp = miniApp;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                ArrayList<IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener> onFunctionLogicJSLoadedListeners = miniApp.functionLogicListeners;
                for (IFunctionPageJSLifeCycle.OnFunctionLogicJSLoadedListener listener : onFunctionLogicJSLoadedListeners) {
                    listener.loaded();
                }
                onFunctionLogicJSLoadedListeners.clear();
                return;
            }
        }

        ArrayList<MiniApp.OnServiceLoadedListener> onServiceLoadedListeners = miniApp.serviceLoadedListeners;
        for (MiniApp.OnServiceLoadedListener listener : onServiceLoadedListeners) {
            if (listener != null) {
                listener.loaded();
            }
        }
    }
}
