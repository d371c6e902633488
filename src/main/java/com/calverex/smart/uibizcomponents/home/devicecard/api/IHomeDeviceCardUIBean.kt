/*
 * Declares the write-only surface a card converter fills for one device card. Every part gets its
 * own setter: visibilities as View constants, colours as ARGB ints, texts as CharSequence, plus
 * typefaces, font keys and click listeners. An implementation can store these for a view to apply.
 * HomeDeviceCardUIBean keeps each value in a property with the same meaning.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.graphics.Typeface
import android.view.View
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

/**
 * What a home device card shows, set part by part by the card converter: icon, name, room,
 * status line, switch, scene recommendation and the foldable list of quick functions.
 */
interface IHomeDeviceCardUIBean {
    /** The card's own extra callbacks, run after the converter's switch and arrow handling. */
    var switchViewClickCallback: View.OnClickListener?
    var functionArrowViewClickCallback: View.OnClickListener?
    /** The card's configured colours; null when none are configured. */
    val featureBean: HomeDeviceCardFeatureBean?

    fun setDeviceImageViewPlaceHolder(value: Int)
    /**
     * An image URI and a resource id can both be set. The interface gives neither one priority.
     */
    fun setDeviceImageViewIconUri(value: String?)
    fun setDeviceImageViewIconRes(value: Int)
    fun setDeviceNameViewText(value: CharSequence?)
    fun setDeviceNameClickListener(value: View.OnClickListener?)
    /**
     * Visibility setters take View.VISIBLE, View.INVISIBLE or View.GONE as an Int.
     */
    fun setGroupIconViewVisible(value: Int)
    fun setGroupIconViewIconFontKey(value: String?)
    fun setGroupIconClickListener(value: View.OnClickListener?)
    fun setRoomViewText(value: CharSequence?)
    fun setRoomViewVisible(value: Int)
    fun setHideTagDivideViewVisible(value: Int)
    fun setDivideViewVisible(value: Int)
    fun setStatusViewText(value: CharSequence?)
    fun setStatusViewVisible(value: Int)
    fun setStatusViewTextColor(value: Int)
    fun setStatusViewTypeface(value: Typeface?)
    fun setRecommendSceneViewVisible(value: Int)
    fun setRecommendSceneViewText(value: CharSequence?)
    fun setRecommendTypeLogoUrl(value: String?)
    fun setRecommendTypeText(value: String?)
    /**
     * Nullable, unlike the other colour setters, so a caller can pass null for no background
     * colour.
     */
    fun setRecommendTypeBgColor(value: Int?)
    fun setRecommendViewClickListener(value: View.OnClickListener?)
    fun setDevFunctionTextViewText(value: CharSequence?)
    fun setFunctionArrowViewVisible(value: Int)
    fun setFunctionArrowViewClickListener(value: View.OnClickListener?)
    fun setDevFunctionTextViewVisible(value: Int)
    fun setDevFunctionTextViewClickListener(value: View.OnClickListener?)
    fun setDeviceFunctionItemTypeface(value: Typeface?)
    fun setDevFunctionTextViewIconFontKey(value: String?)
    fun setDevFunctionRecyclerViewVisible(value: Int)
    /**
     * Data for the quick function list. Null is accepted.
     */
    fun setDevFunctionRecyclerViewData(value: List<HomeDeviceFunctionDataBean>?)
    fun setDeviceFunctionItemClickListener(value: OnDeviceFunctionClickListener?)
    /**
     * Three switch listeners, one for the whole switch and one for each of its left and right
     * parts, each set on its own.
     */
    fun setSwitchViewClickListener(value: View.OnClickListener?)
    fun setSwitchLeftViewClickListener(value: View.OnClickListener?)
    fun setSwitchRightViewClickListener(value: View.OnClickListener?)
    fun setSwitchViewVisible(value: Int)
    fun setOfflineViewTextColor(value: Int)
    fun setOfflineViewVisible(value: Int)
    fun setSwitchCompatVisibility(value: Int)
    fun setSwitchViewIconFontKey(value: String?)
    fun setSwitchViewTextColor(value: Int)
    fun setDevHideTagVisibility(value: Int)
}
