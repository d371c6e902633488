/*
 * Stores the current time in the fragment's preparedTime when the mini app service reports it has
 * loaded.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp

class LoadTimeRecorder(val outer: GZLExternalFragment) :
    MiniApp.OnServiceLoadedListener {
    public override fun loaded() {
        outer.preparedTime = System.currentTimeMillis()
    }
}
