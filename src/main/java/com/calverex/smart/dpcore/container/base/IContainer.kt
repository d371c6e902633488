package com.calverex.smart.dpcore.container.base

import com.calverex.smart.dpcore.datasource.DataSourceManager

/** A container that hosts providers; a provider receives it in onCreate. */
interface IContainer {
    /** The data sources the container shares with its providers. */
    val dataSourceManager: DataSourceManager
}
