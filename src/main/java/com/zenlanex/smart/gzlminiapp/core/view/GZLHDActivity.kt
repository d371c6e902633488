/*
 * Pad version of the mini-app activity: after the base onCreate it applies the pad window style,
 * which also pushes an entry onto the shared pad stack.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle

import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLHDActivity : GZLActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyPadStyle()
    }

}
