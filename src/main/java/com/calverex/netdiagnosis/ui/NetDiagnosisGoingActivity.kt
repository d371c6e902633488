/*
 * Shows a progress screen while a network diagnosis runs over NetDiagnosisConfig.urls, then passes
 * the final log to a result or upload screen and closes itself. onCreate inflates the layout and
 * sizes the progress bar from the enabled checks. It then builds the service with this activity as
 * its listener and starts it. Progress and log text come back through onNetDiagnosisUpdate, and
 * the full log comes back through onNetDiagnosisFinish. onDestroy stops the service and drops the
 * reference.
 */
package com.calverex.netdiagnosis.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.calverex.netdiagnosis.LDNetDiagnoService.LDNetDiagnosisListener
import com.calverex.netdiagnosis.LDNetDiagnoService.LDNetDiagnosisService
import com.calverex.netdiagnosis.NetDiagnosisConfig
import com.calverex.netdiagnosis.R
import com.calverex.netdiagnosis.util.getVersionName
import com.calverex.smart.theme.ThingTheme

class NetDiagnosisGoingActivity : BaseToolbarActivity(), LDNetDiagnosisListener {

    private lateinit var netDiagnosisGoing: TextView
    private lateinit var netDiagnosisLog: TextView
    private lateinit var netDiagnosisProgress: ProgressBar

    private var netDiagnosisService: LDNetDiagnosisService? = null

    /**
     * Last update log that contained the domain label string; later updates are shown after it. It
     * stays empty until such a log arrives.
     */
    private var domainInfo: String = ""

    private fun loadContent() {
        LayoutInflater.from(this).inflate(
            R.layout.net_diagnosis_layout_net_diagnosis_going,
            container,
            false
        ).apply {
            this.setBackgroundColor(
                ThingTheme.getColor(
                    this@NetDiagnosisGoingActivity,
                    com.calverex.smart.theme.R.color.thing_theme_color_b6
                )
            )
            container.addView(this, ViewGroup.LayoutParams(-1, -1))
            // One step per url plus one for each enabled check
            var maxProgress = 0
            NetDiagnosisConfig.urls.forEach {
                maxProgress += 1 +
                        (if (it.enablePing) 1 else 0) +
                        (if (it.enableSocket) 1 else 0) +
                        (if (it.enableTraceRoute) 1 else 0)
            }
            netDiagnosisGoing = findViewById(R.id.netDiagnosisGoing)
            netDiagnosisLog = findViewById(R.id.netDiagnosisLog)
            netDiagnosisProgress = findViewById(R.id.netDiagnosisProgress)
            // Example: two urls, one with only ping and one with ping, socket and trace route,
            // give (1+1)+(1+3)=6, so max is 7. The bar starts at 1, so it shows a first step
            // before any update arrives.
            netDiagnosisProgress.max = maxProgress + 1
            netDiagnosisProgress.progress = 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadContent()
        // Passes this activity as the listener, so the service's callbacks reach the methods below
        // and update the views set up by loadContent.
        netDiagnosisService = LDNetDiagnosisService(
            applicationContext,
            packageName,
            packageName,
            getVersionName(this),
            NetDiagnosisConfig.urls,
            "",
            "",
            "",
            "",
            this
        ).also {
            it.setIfUseJNICTrace(true)
        }
        netDiagnosisService?.execute()
    }

    override fun onDestroy() {
        super.onDestroy()
        netDiagnosisService?.stopNetDiagnosis()
        netDiagnosisService = null
    }

    override fun onNetDiagnosisFinish(log: String?) {
        // Fills the bar completely, whatever progress was last reported.
        netDiagnosisProgress.progress = netDiagnosisProgress.max
        netDiagnosisLog.text = log
        // showLogDetail picks the full log screen or the upload screen; a null log is passed on as
        // an empty string.
        if (NetDiagnosisConfig.showLogDetail) {
            NetDiagnosisResultActivity.start(this, log ?: "")
        } else {
            NetDiagnosisUploadActivity.start(this, log ?: "")
        }
        // Closing here means Back from the next screen skips this finished progress screen.
        finish()
    }

    @SuppressLint("SetTextI18n")
    override fun onNetDiagnosisUpdate(log: String?, progress: String?) {
        // Progress arrives as text. A null, non-numeric, zero or negative value is ignored, and so
        // is the log that comes with it.
        progress?.toIntOrNull()?.let {
            if (it > 0) {
                netDiagnosisProgress.progress = it
                log?.apply {
                    val my = this
                    // A log containing the domain label replaces domainInfo and is shown alone.
                    // Any other log is joined straight onto the stored domain text with no
                    // separator, so "D" then "ok" shows "Dok".
                    if (this.contains(getString(R.string.network_diagnosis_log_domain))) {
                        domainInfo = my
                        netDiagnosisLog.text = this
                    } else {
                        netDiagnosisLog.text = domainInfo + this
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NetDiagnosisGoingActivity::class.java))
        }
    }
}
