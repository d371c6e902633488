package com.calverex.smart.dpcore.container.base

import androidx.fragment.app.Fragment
import com.calverex.smart.dpcore.datasource.DataSourceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

/** A container that hosts providers; a provider receives it in onCreate. */
interface IContainer {
    /** The data sources the container shares with its providers. */
    val dataSourceManager: DataSourceManager

    /** The fragment that shows the container; null before the container is created. */
    fun getFragment(): Fragment?

    /** Brings the page back to its top. */
    fun scrollToTop()

    /** Shows the provider's data again on its adapter. */
    fun refreshProvider(provider: AbstractDPCProvider)
}
