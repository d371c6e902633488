// Stand-in for the maker's UI kit feature bean of the personal info card: the card's style as
// theme tokens (colour "@Color(..)", corner "@Corner(..)", spacing dimension names, minimum widths
// in dp), and their values resolved through the theme.
package com.calverex.smart.uibizcomponents.personalinfocard.bean

import android.content.Context
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

class ThingPersonalCardFeatureBean {
    var iconfontStyle: String? = null
    var backgroundColor: String? = null

    @get:JvmName("getCornerRadiusToken")
    var cornerRadius: String? = null
    var minWidth: Int = 0
    var padMinWidth: Int = 0
    var sectionSpace: String? = null
    var padding: String? = null
    var itemSpace: String? = null
    var padItemSpace: String? = null

    /** The corner radius in dp ("@Corner(C3_1)" reads the theme's C3_1). */
    fun getCornerRadius(): Float =
        UIBizComponentUtils.calculateDimenExpressionDp(cornerRadius?.substringAfter("(")?.substringBefore(")"))

    fun getSectionSpace(context: Context): Float = UIBizComponentUtils.calculateDimenExpressionPixel(sectionSpace)

    fun getPadding(context: Context): Float = UIBizComponentUtils.calculateDimenExpressionPixel(padding)

    fun getItemSpace(context: Context): Float = UIBizComponentUtils.calculateDimenExpressionPixel(itemSpace)

    fun getPadItemSpace(context: Context): Float = UIBizComponentUtils.calculateDimenExpressionPixel(padItemSpace)

    /** The card's minimum width in pixels. */
    fun getMinWidth(context: Context): Float = minWidth * context.resources.displayMetrics.density

    fun getPadMinWidth(context: Context): Float = padMinWidth * context.resources.displayMetrics.density
}
