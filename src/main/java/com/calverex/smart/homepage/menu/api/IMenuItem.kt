/*
 * Describes one named menu item: it takes a data source, opens its detail page, exposes Boolean
 * observers, and runs two visibility checks against an optional Bundle.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface IMenuItem {

    fun name() : String

    fun setDataSource(dataSource: IMenuDataSource)

    fun openDetailPage(context:Context)

    fun observe(lifecycleOwner: LifecycleOwner?, callback:Observer<Boolean>)

    fun removeObserver(callback:Observer<Boolean>)

    fun checkVisibility(result:Bundle?)

    fun checkVisibilityV2(result:Bundle?)

    fun able2Show() : Boolean

    fun isEnabled() :Boolean

}
