package com.calverex.smart.plugin

import android.content.Context
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIExtraEnv
import com.tuya.appsdk.sample.BaseApplication
import org.robolectric.RuntimeEnvironment

/** Starts the app past the privacy consent, as a user who agreed. */
fun startPastConsent(): BaseApplication {
    val app = RuntimeEnvironment.getApplication() as BaseApplication
    app.getSharedPreferences("sytanix_privacy_consent", Context.MODE_PRIVATE).edit().putInt("accepted_version", 1).commit()
    app.initializeAfterPrivacyConsent()
    return app
}

/**
 * A mini app page's context on [host] (by default the app, started past the consent first) with the
 * environment its host hands it (envId is the mini app's id).
 */
fun miniAppPage(envId: String, host: Context = startPastConsent(), setUp: TUNIExtraEnv.() -> Unit = {}): TUNIContext =
    TUNIContext(host, TUNIChannelType.Native).apply {
        extraEnv = object : TUNIExtraEnv() {
            override fun getContentViewWidth() = 0
            override fun getContentViewHeight() = 0
            override fun getDeviceLevel() = ""
        }.apply { this.envId = envId; setUp() }
    }
