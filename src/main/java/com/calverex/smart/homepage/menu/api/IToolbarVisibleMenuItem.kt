/*
 * Supplies a separate name for an item shown on the toolbar.
 */
package com.calverex.smart.homepage.menu.api

interface IToolbarVisibleMenuItem  {


    fun toolbarName() :String

}
