package com.calverex.smart.homepage.menu.api

/**
 * Handed to [IMenuDataSource.checkVisibility] to hear of a menu's visibility.
 */
interface MenuVisibilityListener
