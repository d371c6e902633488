/*
 * Defines the menu contract. A data-source factory and registered menu items back toolbar
 * inflation, while observers, visibility queries and detail navigation pick an item by its string
 * name.
 */
package com.calverex.smart.homepage.menu.api

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

interface IMenuApi {

    fun setMenuDataSourceFactory(factory: IMenuDataSourceFactory)

    fun inflateMenu(context:Context,lifecycleOwner: LifecycleOwner,toolbar: Toolbar)

    fun resetMenus()

    fun registerMenuItem(menuItem: IMenuItem)

    /**
     * The lifecycle owner is nullable, so an observer can be added without one. Removal takes the
     * same name and callback.
     */
    fun observe(name:String,lifecycleOwner: LifecycleOwner?, callback:Observer<Boolean>)

    fun removeObserver(name:String,callback:Observer<Boolean>)

    fun getMenuItemVisibility(name:String) : Boolean

    fun checkMenuVisibility(names:Array<String>,result:Bundle? = null)

    fun checkMenuVisibilityV2(names:Array<String>,result:Bundle? = null)

    fun gotoMenuDetail(context:Context,name:String)
}
