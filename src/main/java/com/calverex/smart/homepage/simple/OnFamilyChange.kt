package com.calverex.smart.homepage.simple

/**
 * Told by [SimpleFamilyIdLogic] when the home page's family id changes.
 */
interface OnFamilyChange {
    fun onFamilyChange(familyId: Long)
}
