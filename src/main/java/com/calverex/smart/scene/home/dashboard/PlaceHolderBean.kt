package com.calverex.smart.scene.home.dashboard

/**
 * The dashboard's one row: the scene lists it shows are kept on the adapter, so the row holds
 * nothing; each new row is a new item, and the row is drawn again.
 */
class PlaceHolderBean
