package com.calverex.smart.dpcore.datasource.source

import com.calverex.smart.dpcore.datasource.AbstractShareDataSource

/** The pager a container shares with its providers. */
class ViewPager2DataSource : AbstractShareDataSource<Page2ChangeCallback, String>() {
    override val key: String = "viewPager2"

    init {
        dataSource = Page2ChangeCallback()
    }
}
