/*
 * A row in a device card that inflates the line status layout into itself and exposes its room
 * name, status, two divider texts and hide tag image. The child references are found once at
 * construction, and GridCardDescriber reads them directly through the internal fields.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import com.calverex.smart.widget.api.IThingBaseConfig
import kotlin.jvm.JvmOverloads

@Keep
class DeviceStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IThingBaseConfig {

    internal var roomNameView: ThingTextView? = null
    internal var statusView: ThingTextView? = null
    internal var dividerView: ThingTextView? = null

    internal var imvIsHide: ThingImageView? = null
    internal var dividerViewfirst: ThingTextView? = null

    init {
        View.inflate(context, R.layout.device_line_status_view, this)
        imvIsHide = findViewById(R.id.imvIsHide)
        roomNameView = findViewById(R.id.roomName)
        statusView = findViewById(R.id.statusView)
        dividerViewfirst = findViewById(R.id.dividerViewfirst)
        dividerView = findViewById(R.id.dividerView)
    }

    fun getRoomNameView(): ThingTextView? = roomNameView

    fun getStatusView(): ThingTextView? = statusView

    fun getDividerView(): ThingTextView? = dividerView

    fun getHideTagDividerView(): ThingTextView? = dividerViewfirst

    fun getHideTagImagerView(): ThingImageView? = imvIsHide

    /**
     * Theme changes are ignored, and the view applies no theme of its own.
     */
    override fun setThemeId(themeId: String?) {}

    fun setStatusViewStatusAlign(align: Int) {
        // An align value of 1 centers the children, and any other value, such as 0, aligns them to
        // the start.
        if (align == 1) {
            gravity = Gravity.CENTER
        } else {
            gravity = Gravity.START
        }
    }

}
