/*
 * Shows a popup hint under a device card's icon, or its name view, with an arrow pointing at it.
 * runEx builds the hint text, createPopupWindow creates and measures the popup, and runEx then
 * places the popup and arrow from window coordinates. An activation hint gets a clickable suffix
 * that starts activation for unactivated devices and dismisses the popup held in the shared
 * popupWindow field.
 */
package com.calverex.smart.device.list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.SpannableString
import android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import app.device.TextAndConfigUtils
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ActivationHint
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard

import kotlin.math.roundToInt

/**
 * 设备中心图标框点击，添加matter点击消息展示
 */
internal class DeviceCardGroupIconClick(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_group_icon_click") {

    // 点击回调监听
    private val hintClickListener by lazy {
        // The popupWindow field is read at click time, so the popup that createPopupWindow made
        // last is the one dismissed.
        View.OnClickListener { view ->
            serviceOf<AbsDeviceDataService>()?.dataApi?.unactivatedDevices?.apply {
                ActivatorConnectCloudManager.startActivator(
                    view.context.getActivity(),
                    this,
                    {}
                )
            }
            popupWindow?.dismiss()
        }
    }

    // popupWindow展示PopupView的模板文件
    private var popupWindow: PopupWindow? = null

    private fun getDeviceNameView(view: View?): View? {
        return (view as? IHomeDeviceCard)?.getViewByCode("C")
    }

    private fun getHint(info: DeviceCardHint?): CharSequence? {
        if (info is ActivationHint) {
            // Only an ActivationHint with a non-empty suffix gets a link; otherwise the plain hint
            // is returned, or null for null info.
            if (info.suffix?.isNotEmpty() == true) {
                val string = SpannableString(info.hint)
                val span = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        hintClickListener.onClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color= Color.parseColor("#1989FA")
                        ds.isUnderlineText = false
                    }
                }
                // The span covers the last suffix.length characters, e.g. hint "Found 2 devices,
                // Add" (20 chars) with suffix "Add" spans 17 to 20.
                string.setSpan(span, string.length - info.suffix!!.length, string.length, SPAN_INCLUSIVE_EXCLUSIVE)
                return string
            }
        }
        return info?.hint
    }

    override fun runEx(any: Any?) {
        // The cast throws for any other argument type; if neither the icon nor the name view
        // exists, nothing is shown.
        val info = any as DeviceCardClickInfo
        val view = info.iconView ?: getDeviceNameView(info.view) ?: return
        var hint = getHint(info.bean.deviceCardHint)
        if (hint != null) {
            val popWindow = createPopupWindow(view, hint) ?: return
            val array = intArrayOf(0, 0)
            view.getLocationInWindow(array)
            val iconLeft = array[0]
            // Despite its name, this is added as a vertical gap in pixels between the anchor's
            // bottom and the popup top.
            val iconMarginLeft = 4
            val iconCenter = iconLeft + view.width / 2

            val rootViewWidth = view.rootView.width
            val arrowView = popWindow.contentView.findViewById<View>(R.id.image)
            val popupWidth = popWindow.contentView.measuredWidth

            //当前整个popupWindow居中摆放
            val popupWindowLeft = (rootViewWidth - popupWidth) / 2
            val popupWindowTop =
                array[1] + view.height + iconMarginLeft
            val imageXLeft = iconCenter - (arrowView.measuredWidth / 2)
            val imageXRight = imageXLeft + arrowView.measuredWidth
            //inWindowXLeft popupWindowLeft本来占开始位置的左边距宽度，independentLeft 自占宽度
            val inWindowXLeft = popupWindowLeft.toFloat()
            // A 5% inset, e.g. 40 for an 800-wide popup, so the arrow must start right of 180.
            val independentLeft = popupWidth * 0.05f
            val inWindowXRight = TextAndConfigUtils.scaleAndOffsetFloat(
                1,
                0.05f,
                popupWidth.toFloat(),
                inWindowXLeft
            )
            // In every branch the popup x plus the arrow margin equals imageXLeft, so the arrow
            // stays under the icon centre. E.g. icon centre 540 and arrow 24 wide give imageXLeft
            // 528 and margin 388 on a centred popup.
            if (imageXLeft > (inWindowXLeft + independentLeft)
                && imageXRight < inWindowXRight
            ) {
                arrowView.setLeftMargin(imageXLeft - popupWindowLeft)
                popWindow.showAtLocation(info.view.rootView, Gravity.TOP or Gravity.LEFT, popupWindowLeft, popupWindowTop)
            } else if (imageXLeft < (inWindowXLeft + independentLeft)) {
                val differ = (inWindowXLeft + independentLeft) - imageXLeft
                arrowView.setLeftMargin((imageXLeft - popupWindowLeft + differ).roundToInt())
                popWindow.showAtLocation(info.view.rootView, Gravity.TOP or Gravity.LEFT, (inWindowXLeft - differ).roundToInt(), popupWindowTop)
            } else {
                val offSet = imageXRight - inWindowXRight
                arrowView.setLeftMargin((imageXLeft - popupWindowLeft - offSet).roundToInt())
                popWindow.showAtLocation(info.view.rootView, Gravity.TOP or Gravity.LEFT, (inWindowXLeft + offSet).roundToInt(), popupWindowTop)
            }
        }
    }

    private fun createPopupWindow(view: View, hint: CharSequence): PopupWindow? {
        // Each call stores a new PopupWindow in the shared field that the hint click listener
        // dismisses.
        popupWindow = PopupWindow()
        val contentView: View =
            LayoutInflater.from(view.context).inflate(R.layout.device_card_matter_popup, null)
        val textHint = contentView.findViewById<TextView>(R.id.textHint)
        textHint.text = hint
        // The ClickableSpan in the hint only receives clicks with LinkMovementMethod set.
        textHint.movementMethod = LinkMovementMethod.getInstance()
        popupWindow?.contentView = contentView
        // Being focusable and outside-touchable with a background drawable lets a tap outside
        // close the popup.
        popupWindow?.isFocusable = true

        popupWindow?.isOutsideTouchable = true
        popupWindow?.width = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow?.height = WindowManager.LayoutParams.WRAP_CONTENT
        popupWindow?.elevation = 1f

        popupWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Measuring before showing gives runEx real measuredWidth values for the popup and its
        // arrow; unmeasured views report 0.
        popupWindow?.contentView?.measure(
            View.MeasureSpec.makeMeasureSpec(
                9999,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                9999,
                View.MeasureSpec.AT_MOST
            )
        )
        return popupWindow
    }
}
