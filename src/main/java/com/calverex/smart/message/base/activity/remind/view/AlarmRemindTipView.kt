/*
 * Builds a tip bar that offers a way into notification settings and can be dismissed. At
 * construction it asks AlarmRemindTipUtils.isClosed() and hides itself at once if that is true.
 * Otherwise it wires the go and close controls through ViewUtil's repeat-click guard to listeners
 * that point back at this view. Closing hides this view and calls AlarmRemindTipUtils.setClose().
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.message.R
import com.calverex.smart.message.base.utils.AlarmRemindTipUtils
import com.calverex.smart.message.utils.NotificationSettingUtil
import com.calverex.smart.uispecs.component.util.ViewUtil

class AlarmRemindTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    init {
        initView(LayoutInflater.from(context).inflate(R.layout.personal_alarm_tip_view, this, true))
    }

    private fun initView(view: View) {
        // When isClosed() is true, the method returns before any listener is attached, so the
        // hidden view's controls stay unwired.
        if (AlarmRemindTipUtils.isClosed()) {
            visibility = View.GONE
            return
        }
        val go = view.findViewById<TextView>(R.id.go_view)
        val imgClose = view.findViewById<ImageView>(R.id.imgClose)
        ViewUtil.preventRepeatedClick(go, AlarmRemindTipClickListener(this, 0))
        ViewUtil.preventRepeatedClick(imgClose, AlarmRemindTipClickListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun onGoClick(tipView: AlarmRemindTipView, view: View) {
            NotificationSettingUtil.gotoSet(tipView.context, null)
        }

        @JvmStatic
        fun onCloseClick(tipView: AlarmRemindTipView, view: View) {
            // The view is hidden before setClose runs, so it disappears at once; this instance is
            // never checked against isClosed again.
            tipView.visibility = View.GONE
            AlarmRemindTipUtils.setClose()
        }
    }
}
