package com.calverex.smart.scene.device.datapoint

/** Moves between a struct datapoint's property list and one property's detail. */
sealed class Navigation {
    data class NavigateToStructPropertyDetail(val propertyKey: String, val propertyName: String) : Navigation()

    /** Back to the list; [needPopBack] when the detail page is still to be popped. */
    data class NavigateBackToStructPropertyList(val propertyKey: String, val needPopBack: Boolean) : Navigation()
}
