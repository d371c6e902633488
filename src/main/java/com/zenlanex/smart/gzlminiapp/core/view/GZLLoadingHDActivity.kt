/*
 * Pad version of the loading activity: it applies the pad window style once the base onCreate has
 * run.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle

import com.calverex.smart.auto.page.track.api.eum.Track

@Track(childrenDefaultEnabled = false, enabled = false)
class GZLLoadingHDActivity : GZLLoadingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyPadStyle()
    }

}
