/*
 * Declares a MicroService type that holds a listener interface for mini app open, close, hide and
 * show events.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsMiniAppLifeCycleListenerService extends MicroService {
    /**
     * Every callback receives a tag and the launch Bundle, and a failed open also reports a code
     * and a message.
     */
    public interface MiniAppLifeCycleListener {
        void willOpenMiniApp(String tag, Bundle bundle);
        void didOpenMiniAppSuccess(String tag, Bundle bundle);
        void didOpenMiniAppFail(String tag, Bundle bundle, String code, String msg);
        void willCloseMiniApp(String tag, Bundle bundle);
        void willHiddenMiniApp(String tag, Bundle bundle);
        void willShowMiniApp(String tag, Bundle bundle);
    }
}
