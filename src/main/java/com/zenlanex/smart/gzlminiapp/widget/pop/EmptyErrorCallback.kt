/*
 * Error callback that discards every widget error reported to it.
 */
package com.zenlanex.smart.gzlminiapp.widget.pop

import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaMiniWidgetErrorCallback
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaMiniWidgetError

internal class EmptyErrorCallback : IGodzillaMiniWidgetErrorCallback {
    override fun onWidgetError(error: GodzillaMiniWidgetError?) {
    }
}
