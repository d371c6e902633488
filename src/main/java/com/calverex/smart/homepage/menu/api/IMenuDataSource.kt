/*
 * Checks menu visibility for a home id, reporting through an optional listener and Bundle.
 */
package com.calverex.smart.homepage.menu.api

import android.os.Bundle

interface IMenuDataSource {

    fun checkVisibility(homeId:Long,result:Bundle?,callback: MenuVisibilityListener?)

    fun checkVisibilityV2(homeId:Long,result:Bundle?,callback: MenuVisibilityListener?)

}
