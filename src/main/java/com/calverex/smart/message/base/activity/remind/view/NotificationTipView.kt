/*
 * Builds a tip bar whose go control opens the notification settings screen through
 * NotificationSettingUtil.gotoSet, behind the repeat-click guard. It has no close control and no
 * stored hidden state, so it shows whenever its layout shows it.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.calverex.smart.message.R
import com.calverex.smart.message.utils.NotificationSettingUtil
import com.calverex.smart.uispecs.component.util.ViewUtil

class NotificationTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    init {
        initView(LayoutInflater.from(context).inflate(R.layout.personal_notification_tip_view, this, true))
    }

    private fun initView(view: View) {
        val go = view.findViewById<TextView>(R.id.go_view)
        ViewUtil.preventRepeatedClick(go) {
            NotificationSettingUtil.gotoSet(context, null)
        }
    }

}
