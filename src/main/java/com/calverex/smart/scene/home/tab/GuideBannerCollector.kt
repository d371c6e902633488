/*
 * Passes the lead entries of each emitted banner list to the fragment's guide banner layer.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.ext.BannerList
import kotlinx.coroutines.flow.FlowCollector

internal class GuideBannerCollector(private val fragment: SceneViewPagerFragment) :
    FlowCollector<BannerList?> {

    override suspend fun emit(value: BannerList?) {
        // Nothing is shown when the list or its lead entries are null; an empty lead list is still
        // passed through.
        value?.bannerLeadList?.let {
            if (it.isNotEmpty()) fragment.showGuideBannerLayer(it) else fragment.showGuideBannerLayer(
                it
            )
        }
    }
}
