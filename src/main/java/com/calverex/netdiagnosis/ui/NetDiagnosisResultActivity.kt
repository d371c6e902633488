/*
 * Shows a finished diagnosis log and lets the user email or copy it from the toolbar menu. start
 * puts the log in the intent under EXTRA_RESULT. onCreate reads it into result before inflating
 * the layout and filling the text view. Menu items are shown or hidden from NetDiagnosisConfig
 * flags, and their handlers act on result.
 */
package com.calverex.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.util.copy2ClipBoard
import com.calverex.netdiagnosis.util.sendEmail
import com.calverex.smart.theme.ThingTheme

class NetDiagnosisResultActivity : BaseToolbarActivity() {

    private lateinit var netDiagnosisLog: TextView
    /**
     * Log text from the intent; it is an empty string when the extra is missing.
     */
    private lateinit var result: String

    private fun loadContent() {
        LayoutInflater.from(this).inflate(
            R.layout.net_diagnosis_layout_net_diagnosis_result,
            container,
            false
        ).apply {
            this.setBackgroundColor(
                ThingTheme.getColor(
                    this@NetDiagnosisResultActivity,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6
                )
            )
            container.addView(this, ViewGroup.LayoutParams(-1, -1))
            netDiagnosisLog = findViewById(R.id.netDiagnosisLog)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the text view exists and assigned to it after loadContent; a later menu
        // action reads the same value.
        result = intent.getStringExtra(EXTRA_RESULT) ?: ""
        loadContent()
        netDiagnosisLog.text = result
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.net_diagnosis_menu_log, menu).also {
            // The WeChat and email items are hidden when their config flags are false; the copy
            // item is not toggled here.
            menu.findItem(R.id.actionSendWechat).isVisible = NetDiagnosisConfig.supportSendWechat
            menu.findItem(R.id.actionSendEmail).isVisible = NetDiagnosisConfig.supportSendEmail
        }
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionSendEmail -> {
                sendEmail(this, result, NetDiagnosisConfig.email)
                true
            }

            R.id.actionSendWechat -> {
                true
            }

            R.id.actionCopyLog -> {
                copy2ClipBoard(this, result)
                true
            }

            else -> {
                // Any other item, such as the toolbar's home button, falls through to the base
                // activity.
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        /**
         * The same key is used by start and onCreate to pass the log.
         */
        private const val EXTRA_RESULT = "EXTRA_RESULT"

        @JvmStatic
        fun start(context: Context, result: String) {
            Intent(context, NetDiagnosisResultActivity::class.java).apply {
                this.putExtra(EXTRA_RESULT, result)
            }.let {
                context.startActivity(it)
            }

        }
    }
}
