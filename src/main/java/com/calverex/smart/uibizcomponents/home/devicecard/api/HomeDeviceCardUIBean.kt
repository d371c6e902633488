/*
 * Holds a device card's display state as plain properties, one for each setter of
 * IHomeDeviceCardUIBean. Each override stores its argument in the matching property and does
 * nothing else: no check, copy or change notice. Outside code can read every property, but the
 * private setters mean it can write them only through the interface methods. Visibilities start as
 * View.GONE, colours and resource ids as 0, and the rest as null, so a part that no setter has
 * touched reads as hidden or empty.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.graphics.Typeface
import android.view.View
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

/** A device card's state as the converter set it last; the card view renders from it. */
open class HomeDeviceCardUIBean(
    override val featureBean: HomeDeviceCardFeatureBean? = null
) : IHomeDeviceCardUIBean {
    /**
     * These two come from the interface and keep public setters. This class only stores the
     * callbacks and never runs them.
     */
    override var switchViewClickCallback: View.OnClickListener? = null
    override var functionArrowViewClickCallback: View.OnClickListener? = null

    /**
     * 0 until set. Android treats resource id 0 as no resource.
     */
    var placeHolderRes: Int = 0
        private set
    /**
     * iconUri and iconRes are independent properties: setting one does not clear the other, so
     * both can hold a value at once.
     */
    var iconUri: String? = null
        private set
    var iconRes: Int = 0
        private set
    var nameText: CharSequence? = null
        private set
    var nameClickListener: View.OnClickListener? = null
        private set
    /**
     * Visibility properties hold whatever Int the setter receives, normally View.VISIBLE,
     * View.INVISIBLE or View.GONE. No value is checked.
     */
    var groupIconVisibility: Int = View.GONE
        private set
    var groupIconFontKey: String? = null
        private set
    var groupIconClickListener: View.OnClickListener? = null
        private set
    var roomText: CharSequence? = null
        private set
    var roomVisibility: Int = View.GONE
        private set
    var hideTagDivideVisibility: Int = View.GONE
        private set
    var divideVisibility: Int = View.GONE
        private set
    /**
     * Text properties keep the CharSequence as given, so spans in a SpannableString survive.
     */
    var statusText: CharSequence? = null
        private set
    var statusVisibility: Int = View.GONE
        private set
    /**
     * Colour properties hold packed ARGB ints. The default 0 is fully transparent.
     */
    var statusTextColor: Int = 0
        private set
    var statusTypeface: Typeface? = null
        private set
    var recommendSceneVisibility: Int = View.GONE
        private set
    var recommendSceneText: CharSequence? = null
        private set
    var recommendTypeLogoUrl: String? = null
        private set
    var recommendTypeText: String? = null
        private set
    /**
     * Unlike the other colours this one is nullable, so an unset or cleared background stays null
     * rather than 0.
     */
    var recommendTypeBgColor: Int? = null
        private set
    var recommendClickListener: View.OnClickListener? = null
        private set
    var functionText: CharSequence? = null
        private set
    var functionArrowVisibility: Int = View.GONE
        private set
    var functionArrowClickListener: View.OnClickListener? = null
        private set
    var functionTextVisibility: Int = View.GONE
        private set
    var functionTextClickListener: View.OnClickListener? = null
        private set
    var functionItemTypeface: Typeface? = null
        private set
    var functionTextIconFontKey: String? = null
        private set
    var functionListVisibility: Int = View.GONE
        private set
    /**
     * The caller's list object is stored, not copied, and null is kept as null.
     */
    var functionList: List<HomeDeviceFunctionDataBean>? = null
        private set
    var functionItemClickListener: OnDeviceFunctionClickListener? = null
        private set
    /**
     * The whole-switch listener and the left and right listeners are separate fields. Setting one
     * leaves the others as they were.
     */
    var switchClickListener: View.OnClickListener? = null
        private set
    var switchLeftClickListener: View.OnClickListener? = null
        private set
    var switchRightClickListener: View.OnClickListener? = null
        private set
    var switchVisibility: Int = View.GONE
        private set
    /**
     * offlineTextColor and statusTextColor are separate fields, so the offline text and the status
     * line are coloured on their own.
     */
    var offlineTextColor: Int = 0
        private set
    var offlineVisibility: Int = View.GONE
        private set
    var switchCompatVisibility: Int = View.GONE
        private set
    /**
     * Icon font keys are stored as given strings. Null is allowed.
     */
    var switchIconFontKey: String? = null
        private set
    var switchTextColor: Int = 0
        private set
    var hideTagVisibility: Int = View.GONE
        private set

    /**
     * Each override is a single assignment. A view that has already read these properties shows
     * new values only when it reads them again.
     */
    override fun setDeviceImageViewPlaceHolder(value: Int) { placeHolderRes = value }
    override fun setDeviceImageViewIconUri(value: String?) { iconUri = value }
    override fun setDeviceImageViewIconRes(value: Int) { iconRes = value }
    override fun setDeviceNameViewText(value: CharSequence?) { nameText = value }
    override fun setDeviceNameClickListener(value: View.OnClickListener?) { nameClickListener = value }
    override fun setGroupIconViewVisible(value: Int) { groupIconVisibility = value }
    override fun setGroupIconViewIconFontKey(value: String?) { groupIconFontKey = value }
    override fun setGroupIconClickListener(value: View.OnClickListener?) { groupIconClickListener = value }
    override fun setRoomViewText(value: CharSequence?) { roomText = value }
    override fun setRoomViewVisible(value: Int) { roomVisibility = value }
    override fun setHideTagDivideViewVisible(value: Int) { hideTagDivideVisibility = value }
    override fun setDivideViewVisible(value: Int) { divideVisibility = value }
    override fun setStatusViewText(value: CharSequence?) { statusText = value }
    override fun setStatusViewVisible(value: Int) { statusVisibility = value }
    override fun setStatusViewTextColor(value: Int) { statusTextColor = value }
    override fun setStatusViewTypeface(value: Typeface?) { statusTypeface = value }
    override fun setRecommendSceneViewVisible(value: Int) { recommendSceneVisibility = value }
    override fun setRecommendSceneViewText(value: CharSequence?) { recommendSceneText = value }
    override fun setRecommendTypeLogoUrl(value: String?) { recommendTypeLogoUrl = value }
    override fun setRecommendTypeText(value: String?) { recommendTypeText = value }
    override fun setRecommendTypeBgColor(value: Int?) { recommendTypeBgColor = value }
    override fun setRecommendViewClickListener(value: View.OnClickListener?) { recommendClickListener = value }
    override fun setDevFunctionTextViewText(value: CharSequence?) { functionText = value }
    override fun setFunctionArrowViewVisible(value: Int) { functionArrowVisibility = value }
    override fun setFunctionArrowViewClickListener(value: View.OnClickListener?) { functionArrowClickListener = value }
    override fun setDevFunctionTextViewVisible(value: Int) { functionTextVisibility = value }
    override fun setDevFunctionTextViewClickListener(value: View.OnClickListener?) { functionTextClickListener = value }
    override fun setDeviceFunctionItemTypeface(value: Typeface?) { functionItemTypeface = value }
    override fun setDevFunctionTextViewIconFontKey(value: String?) { functionTextIconFontKey = value }
    override fun setDevFunctionRecyclerViewVisible(value: Int) { functionListVisibility = value }
    override fun setDevFunctionRecyclerViewData(value: List<HomeDeviceFunctionDataBean>?) { functionList = value }
    override fun setDeviceFunctionItemClickListener(value: OnDeviceFunctionClickListener?) { functionItemClickListener = value }
    override fun setSwitchViewClickListener(value: View.OnClickListener?) { switchClickListener = value }
    override fun setSwitchLeftViewClickListener(value: View.OnClickListener?) { switchLeftClickListener = value }
    override fun setSwitchRightViewClickListener(value: View.OnClickListener?) { switchRightClickListener = value }
    override fun setSwitchViewVisible(value: Int) { switchVisibility = value }
    override fun setOfflineViewTextColor(value: Int) { offlineTextColor = value }
    override fun setOfflineViewVisible(value: Int) { offlineVisibility = value }
    override fun setSwitchCompatVisibility(value: Int) { switchCompatVisibility = value }
    override fun setSwitchViewIconFontKey(value: String?) { switchIconFontKey = value }
    override fun setSwitchViewTextColor(value: Int) { switchTextColor = value }
    override fun setDevHideTagVisibility(value: Int) { hideTagVisibility = value }
}
