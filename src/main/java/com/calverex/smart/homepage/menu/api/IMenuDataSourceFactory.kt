package com.calverex.smart.homepage.menu.api

/**
 * Set on [IMenuApi] to make the data sources of its menu items.
 */
interface IMenuDataSourceFactory
