/*
 * Receives NFC intents, forwards them to the matching screen and then closes itself. On create and
 * on each new intent, nfcLogic first checks login through the user plugin and sends a logged-out
 * user to a splash activity with the same intent. Otherwise handleNFCIntent accepts only
 * NDEF-discovered intents whose data URI has type=nfc. It parses them in a lifecycle-bound
 * coroutine and routes by actionType and subType. nfcJob holds the running parse, so a newer
 * intent cancels the older one before starting its own.
 */
package com.calverex.smart.activator.home.entrance.activity

import android.content.Intent
import android.nfc.NfcAdapter
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.sdk.nfclib_api.IThingNfcPlugin
import com.calverex.smart.sdk.nfclib_api.bean.CcData
import com.calverex.smart.sdk.nfclib_api.bean.ParsedNfcData
import com.calverex.smart.sdk.nfclib_api.exception.NfcParseException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NFCDispatcherActivity : AppCompatActivity() {

    private var nfcJob: Job? = null

    /**
     * Resolved on first use, so the plugin is looked up only when a parse actually starts.
     */
    private val nfcPlugin: IThingNfcPlugin by lazy {
        PluginManager.service(IThingNfcPlugin::class.java)
    }

    /**
     * Acts only on ControlActionData with a non-empty uuid. Any other ccData type, or an empty
     * uuid, starts nothing, and the caller's finally still closes the activity.
     */
    private fun handleNFCBlePairing(parsedData: ParsedNfcData) {
        val ccData = parsedData.ccData
        if(ccData is CcData.ControlActionData){
            if(!TextUtils.isEmpty(ccData.uuid)){
                RouterOperator.goToSearchResultForNfc(this,ccData.pid,ccData.uuid,true)
            }
        }
    }

    private fun handleNFCIntent(intent: Intent?) {
        logi("handleNFCIntent action: ${intent?.action}", "NFC")
        // A null intent also lands here, because a null action never equals
        // ACTION_NDEF_DISCOVERED.
        if (intent?.action != NfcAdapter.ACTION_NDEF_DISCOVERED) {
            finish()
            return
        }
        val type = intent?.data?.getQueryParameter("type")
        // A missing type parameter gives null, and Kotlin's nullable equals returns false for it,
        // so such intents are rejected too.
        if (!type.equals("nfc", ignoreCase = true)) {
            finish()
            return
        }

        // Cancels any parse still running from an earlier intent, so only the latest intent is
        // routed.
        nfcJob?.cancel()
        nfcJob = lifecycleScope.launch {
            try {
                val data = nfcPlugin.parseNfcIntent(intent)
                logi("NFCDispatcherActivity parse success: $data", "NFC")
                // Combinations other than 0/0, 0/1 and 1/0 match no branch, so nothing is started
                // and the activity simply finishes.
                when (data.actionType) {
                    0 -> {
                        when(data.subType){
                            0 ->{
                                // Reuses the incoming intent, so the guide screen receives the
                                // same NFC data that was parsed here.
                                intent.setClass(this@NFCDispatcherActivity, NFCGuideActivity::class.java)
                                startActivity(intent)
                            }
                            1 ->{
                                handleNFCBlePairing(data)
                            }
                        }
                    }
                    1 ->{
                        when(data.subType) {
                            0 ->{
                                // The target is looked up by name at runtime. If it cannot be
                                // loaded, the exception reaches the generic catch below and is
                                // only logged.
                                val clazz =  Class.forName("com.calverex.smart.doorlock.nfc.DoorlockPhoneKeyActivity")
                                intent.setClass(this@NFCDispatcherActivity, clazz)
                                startActivity(intent)
                            }
                        }
                    }
                }
            } catch (ex: NfcParseException) {
                loge("NFC parse error: ${ex.message}", "NFC")
            } catch (ex: Exception) {
                loge("NFC handle error: ${ex.message}", "NFC")
            } finally {
                // Runs after success, a parse error or any other exception, so this activity never
                // stays open after handling.
                finish()
            }
        }
    }

    private fun nfcLogic(){
        val loginService = PluginManager.service(IThingUserPlugin::class.java)
        // When the user plugin is unavailable the login check is skipped and the NFC intent is
        // handled directly.
        if (loginService != null && !loginService.userInstance.isLogin()) {
            logi("NFCDispatcherActivity user is not login", "NFC")
            val clazz = Class.forName("com.smart.ThingSplashActivity")
            intent.setClass(this, clazz);
            startActivity(intent)
            finish()
            return;
        }

        handleNFCIntent(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_dispatcher)
        nfcLogic()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so nfcLogic, which reads the activity's intent property,
        // works on the new tag.
        setIntent(intent)
        nfcLogic()
    }
}
