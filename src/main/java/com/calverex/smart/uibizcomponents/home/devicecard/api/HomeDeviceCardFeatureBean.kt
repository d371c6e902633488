package com.calverex.smart.uibizcomponents.home.devicecard.api

/** A device card's configured colours, as colour specs ThingColorUtils reads. */
open class HomeDeviceCardFeatureBean {
    var bleOfflineColor: String? = null
    var switchOpenColor: String? = null
    var switchCloseColor: String? = null
}
