package com.calverex.netdiagnosis

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.calverex.netdiagnosis.model.DomainPort

/**
 * The diagnosis module's settings: the hosts to check and what the pages offer. The app sets them
 * in NetDiagnosisManager.init before the diagnosis page opens.
 */
object NetDiagnosisConfig {
    @JvmStatic
    var urls: Array<DomainPort> = emptyArray()

    @JvmStatic
    var lightStatusBar: Boolean = true

    @JvmStatic
    var systemBarColor: Int = Color.WHITE

    @JvmStatic
    var supportSendEmail: Boolean = false

    @JvmStatic
    var supportSendWechat: Boolean = false

    @JvmStatic
    var email: String = ""

    /** The finished log opens on the result page (true) or on the upload page (false). */
    @JvmStatic
    var showLogDetail: Boolean = true

    /** Labels each host with its alias rather than its domain. */
    @JvmStatic
    fun getShowAlias(): Boolean = true

    /** A dimension resource id for the toolbar's height; negative wraps the content. */
    @JvmStatic
    fun getToolbarHeight(): Int = -1

    /** Null keeps the theme's toolbar colour. */
    @JvmStatic
    fun getToolbarThemeBackground(): Drawable? = null

    /** Negative keeps the module's own back arrow. */
    @JvmStatic
    fun getNavigationIconRes(): Int = -1

    @JvmStatic
    fun getTitleCenter(): Boolean = true
}
