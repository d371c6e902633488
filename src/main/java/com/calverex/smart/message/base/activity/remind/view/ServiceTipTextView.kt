/*
 * Shows a one-line status banner for a phone or SMS service. setServiceTip picks the look by
 * status. A bought service gets two-colour text whose trailing balance part is a link that runs
 * the caller's charge callback. Not purchased, expired and used up get a warning string from
 * getServiceText in a warning colour. NONE hides the view. Only the bought branch sets the view
 * visible; the warning branches leave visibility as it was.
 */
package com.calverex.smart.message.base.activity.remind.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.usecase.ServerStatus
import com.calverex.smart.message.base.activity.remind.usecase.ServerType

class ServiceTipTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setServiceTip(serverType: ServerType, status: ServerStatus, charge: () -> Unit) {
        when (status) {
            ServerStatus.BOUGHT -> {
                visibility = View.VISIBLE
                val tip = context.getString(R.string.thing_check_balance_tip)
                val balance = context.getString(R.string.thing_check_balance)
                val source = "$tip$balance"
                // index is where the balance text starts. For example, a 20-character tip and a
                // 4-character balance give a source of 24, so index is 20: range 0 to 20 takes the
                // tip colour and 20 to 24 the link.
                val index = source.length - balance.length
                val builder = SpannableStringBuilder(source)
                builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1_n3)), 0, index, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                // The balance part of the text is clickable and triggers the charge action
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        charge()
                    }
                }, index, source.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m4)), index, source.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                // Without LinkMovementMethod the ClickableSpan gets no taps, and the balance text
                // would not run charge.
                movementMethod = LinkMovementMethod.getInstance()
                text = builder
                setBackgroundColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m4_alpha_10))
                // A transparent highlight keeps a pressed link from showing a coloured selection
                // box.
                highlightColor = resources.getColor(android.R.color.transparent)
            }

            ServerStatus.NOT_PURCHASED, ServerStatus.EXPIRED, ServerStatus.USED_UP -> {
                text = getServiceText(serverType, status)
                setBackgroundColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m1_alpha_10))
                setTextColor(ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_m1))
            }

            ServerStatus.NONE -> visibility = View.GONE
        }
    }


    /**
     * Gives an empty string for any server type other than PHONE or SMS, and for any status
     * outside the three warning states; setServiceTip only calls it with those three.
     */
    private fun getServiceText(serverType: ServerType, status: ServerStatus) = if (status == ServerStatus.NOT_PURCHASED) {
        when (serverType) {
            ServerType.PHONE -> context.getString(R.string.thing_phone_notice_not_purchased)
            ServerType.SMS -> context.getString(R.string.thing_sms_notice_not_purchased)
            else -> ""
        }
    } else if (status == ServerStatus.EXPIRED) {
        when (serverType) {
            ServerType.PHONE -> context.getString(R.string.thing_phone_notice_has_expired)
            ServerType.SMS -> context.getString(R.string.thing_sms_notice_has_expired)
            else -> ""
        }
    } else if (status == ServerStatus.USED_UP) {
        when (serverType) {
            ServerType.PHONE -> context.getString(R.string.thing_phone_notice_has_used_up)
            ServerType.SMS -> context.getString(R.string.thing_sms_notice_has_used_up)
            else -> ""
        }
    } else ""
}
