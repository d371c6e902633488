/*
 * Screen that offers to share the diagnosis log received through the intent. Tapping the upload
 * button copies the log to the clipboard when neither email nor WeChat is enabled. Otherwise it
 * opens a bottom sheet with email, WeChat, copy and cancel buttons. Each button closes the sheet
 * through dismissDialog after a short delay.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.dialog.MyBottomSheetDialog
import com.calverex.netdiagnosis.util.copy2ClipBoard
import com.calverex.netdiagnosis.util.sendEmail
import com.calverex.smart.drawable.builder.StateListDrawableBuilder
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class NetDiagnosisUploadActivity : BaseToolbarActivity() {

    /**
     * Log text from the intent, or an empty string; it is set in onCreate before any click can
     * read it.
     */
    private lateinit var result: String

    private fun loadContent() {
        LayoutInflater.from(this).inflate(
            R.layout.net_diagnosis_layout_net_diagnosis_upload,
            container,
            false
        ).apply {
            this.setBackgroundColor(
                ThingTheme.getColor(
                    this@NetDiagnosisUploadActivity,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6
                )
            )
            container.addView(this, ViewGroup.LayoutParams(-1, -1))
            findViewById<TextView>(R.id.netDiagnosisUpload).setOnClickListener {
                // With both share channels disabled, no sheet is shown and the log goes straight
                // to the clipboard.
                if (!NetDiagnosisConfig.supportSendEmail && !NetDiagnosisConfig.supportSendWechat) {
                    copy2ClipBoard(this@NetDiagnosisUploadActivity, result)
                    return@setOnClickListener
                } else {
                    upload()
                }
            }
        }
    }

    private fun upload() {
        // Every tap builds a new dialog and inflates a fresh view.
        val dialog = MyBottomSheetDialog(this)
        val view = LayoutInflater.from(this)
            .inflate(R.layout.net_diagnosis_dialog_upload, null)

        // The normal state is tinted with grey b4, and the pressed/selected state uses the pressed
        // variant of that grey.
        val unSelectedDrawable =
            ContextCompat.getDrawable(
                this,
                R.drawable.net_diagnosis_bg_share_normal
            )!!.let {
                DrawableUtils.tintDrawable(
                    it,
                    ThingTheme.greyColor(ThingTheme.b4)
                )
            }
        val selectedDrawable =
            ContextCompat.getDrawable(this, R.drawable.net_diagnosis_bg_share_pressed)!!.let {
                DrawableUtils.tintDrawable(
                    it,
                    ThingTheme.pressedColor(
                        ThingTheme.greyColor(ThingTheme.b4)
                    )
                )
            }
        // This one drawable instance is set as the background of all three icons.
        val drawable = StateListDrawableBuilder().normal(unSelectedDrawable)
            .pressed(selectedDrawable)
            .selected(selectedDrawable).build()
        view.findViewById<ImageView>(R.id.btnMailImg).background = drawable
        view.findViewById<LinearLayout>(R.id.btnMail).apply {
            // The email button is hidden when email is disabled; on tap it sends the log to the
            // configured address and then closes the sheet.
            this.visibility = if (NetDiagnosisConfig.supportSendEmail) View.VISIBLE else View.GONE
            this.setOnClickListener {
                sendEmail(this@NetDiagnosisUploadActivity, result, NetDiagnosisConfig.email)
                dismissDialog(view, dialog)
            }
        }
        view.findViewById<ImageView>(R.id.btnWechatImg).background = drawable
        view.findViewById<LinearLayout>(R.id.btnWechat).apply {
            this.visibility = if (NetDiagnosisConfig.supportSendWechat) View.VISIBLE else View.GONE

            this.setOnClickListener {
                dismissDialog(view, dialog)
            }
        }
        view.findViewById<ImageView>(R.id.btnCopyImg).background = drawable
        // The copy button has no visibility toggle, so it is always offered in the sheet.
        view.findViewById<LinearLayout>(R.id.btnCopy).setOnClickListener {
            copy2ClipBoard(this@NetDiagnosisUploadActivity, result)
            dismissDialog(view, dialog)
        }
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener {
            dismissDialog(view, dialog)
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Posts the dismiss on the view's message queue instead of calling it at once, so the sheet
     * stays open for delayMillis (200 ms by default) after a tap.
     */
    private fun dismissDialog(
        view: View,
        dialog: BottomSheetDialog,
        delayMillis: Long = 200
    ) {
        view.postDelayed(
            {
                dialog.dismiss()
            }, delayMillis
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The log is read before loadContent attaches the click listener that uses it.
        result = intent.getStringExtra(EXTRA_RESULT) ?: ""
        loadContent()
    }

    companion object {
        private const val EXTRA_RESULT = "EXTRA_RESULT"
        /**
         * Launches the screen with the log in the intent under EXTRA_RESULT; a null log is never
         * passed, since the parameter is non-null.
         */
        @JvmStatic
        fun start(context: Context, result: String) {
            Intent(context, NetDiagnosisUploadActivity::class.java).apply {
                this.putExtra(EXTRA_RESULT, result)
            }.let {
                context.startActivity(it)
            }
        }
    }
}
