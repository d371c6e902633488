/*
 * Opens the tab screen with the pad layout style added on top of the normal tab setup.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLTabHDActivity : GZLTabActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base tab setup is complete before the pad style is
        // applied.
        applyPadStyle()
    }
}
