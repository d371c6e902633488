/*
 * Base lifecycle callback whose hooks all do nothing; only onAllReady stays overridable, while the
 * other five are final, so subclasses cannot hook them.
 */
package com.zenlanex.smart.gzlminiapp.widget.dpc

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetLifecycleCallback

abstract class AbsWidgetDPCLifecycleCB : IGodzillaMiniWidgetLifecycleCallback {
    override fun onAllReady() {
    }

    final override fun onUnSupport() {
    }

    final override fun onCreate() {
    }

    final override fun onLoad() {
    }

    final override fun onRender() {
    }

    final override fun onRunning() {
    }

    final override fun onDestroy() {
    }
}
