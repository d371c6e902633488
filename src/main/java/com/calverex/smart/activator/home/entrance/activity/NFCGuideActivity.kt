/*
 * Shows the NFC guide layout and passes incoming intents to NfcAnalyzeOperator for analysis. The
 * operator reports its result through finishActivityLiveData. A false value shows a load-failure
 * toast, and any value closes the screen.
 */
package com.calverex.smart.activator.home.entrance.activity

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.livedata.NfcAnalyzeOperator
import com.calverex.smart.widget.toast.ThingToastManager
import com.calverex.stencil.base.activity.BaseActivity

class NFCGuideActivity : BaseActivity() {

    private val TAG = "NFCGuideActivity"
    private var nfcAnalyzeOperator: NfcAnalyzeOperator? = null

    override fun getPageName(): String {
        return TAG
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logi("oncreate", TAG)
        setContentView(R.layout.activity_nfc_guide)
        // Created once per activity instance, so the observer below is attached to only one
        // operator.
        if (nfcAnalyzeOperator == null) nfcAnalyzeOperator = NfcAnalyzeOperator(this)
        nfcAnalyzeOperator?.finishActivityLiveData?.observe(this) {
            if (!it) {
                ThingToastManager.newBuilder(this).content(getString(R.string.nfc_load_fail)).show()
            }
            finishActivity()
        }
        nfcAnalyzeOperator?.nfcLogic(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        logi("onnewintent")
        // getIntent is not updated here. The new intent goes straight to the operator, and the
        // observer registered in onCreate still handles the result.
        nfcAnalyzeOperator?.nfcLogic(intent)
    }
}
