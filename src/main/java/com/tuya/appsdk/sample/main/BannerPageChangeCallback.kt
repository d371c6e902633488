/*
 * Refreshes the activity's banner indicator whenever ViewPager2 selects a new page; the selected
 * position itself is not used.
 */
package com.tuya.appsdk.sample.main

import androidx.viewpager2.widget.ViewPager2

/** 横幅页选态。 */
internal class BannerPageChangeCallback(
    private val activity: MainSampleListActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.updateBannerIndicator()
    }
}
