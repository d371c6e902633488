package com.calverex.smart.homepage.api

/** A home page container that can tell whether it is the one the user sees now. */
interface VisibleContainer {
    fun isContainerVisible(): Boolean
}
