// Stand-in for the maker's UI kit personal info card API: the card's corner radius (dp) on the
// given corners.
package com.calverex.smart.uibizcomponents.personalinfocard.api

interface IThingPersonalInfoCardConfig {
    fun setCornerRadius(radius: Float, corners: Int)
}
