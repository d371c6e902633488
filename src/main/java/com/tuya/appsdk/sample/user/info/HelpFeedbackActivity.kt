/*
 * Shows a help screen whose content depends on the user's region codes from the SDK. When any code
 * matches the mainland check, the shop support rows are shown and wired to
 * HelpFeedbackClickListener; otherwise a support mailbox is shown, chosen by a second code check,
 * and tapping it opens a mailto link. openFirstAvailableUrl tries each given URL in order and
 * shows a toast when none can be opened.
 */
package com.tuya.appsdk.sample.user.info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.util.Locale

class HelpFeedbackActivity : AppCompatActivity() {
    companion object {
        /** Read by HelpFeedbackClickListener before each action; no action depends on it. */
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_help_feedback)

        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener(HelpFeedbackClickListener(this, 0))

        val mainlandGroup = findViewById<View>(R.id.groupMainlandSupport)
        val emailRow = findViewById<View>(R.id.rowEmailSupport)
        // An empty set, as when no user is signed in, counts as not mainland and leads to the
        // default mailbox.
        val isMainland = getSupportedCountryCodes().any { it == "86" || it == "CN" }
        mainlandGroup.isVisible = isMainland
        emailRow.isVisible = !isMainland
        findViewById<TextView>(R.id.tvSupportSectionTitle).setText(
            if (isMainland) {
                R.string.help_feedback_online_support
            } else {
                R.string.main_profile_support_email
            },
        )

        if (isMainland) {
            // Each row tries the shop app's deep link first and falls back to
            // the public https URL.
            findViewById<View>(R.id.rowTmallSupport).setOnClickListener(HelpFeedbackClickListener(this, 1))
            findViewById<View>(R.id.rowJdSupport).setOnClickListener(HelpFeedbackClickListener(this, 2))
            findViewById<View>(R.id.rowDouyinSupport).setOnClickListener(HelpFeedbackClickListener(this, 3))
        } else {
            // Outside the mainland, show the regional support mailbox.
            val supportCodes = getSupportedCountryCodes()
            // Codes arrive normalized from getSupportedCountryCodes, so "jp" or "+81" also match
            // here.
            val supportEmail = if (supportCodes.any { it == "81" || it == "JP" }) {
                "jp-support@support.example"
            } else {
                "support@support.example"
            }
            findViewById<TextView>(R.id.tvSupportEmail).text = supportEmail
            findViewById<View>(R.id.rowEmailSupport).apply {
                contentDescription = getString(
                    R.string.help_feedback_email_accessibility,
                    supportEmail,
                )
                setOnClickListener { openFirstAvailableUrl("mailto:$supportEmail") }
            }
        }
    }

    /**
     * Collects up to three codes: the phone code and the countryCode and regionCode extras. Each
     * is trimmed, a leading plus is removed, empty values are dropped and the rest upper-cased, so
     * " +86 " becomes "86" and "cn" becomes "CN"; the set removes duplicates.
     */
    private fun getSupportedCountryCodes(): Set<String> {
        val user = ThingHomeSdk.getUserInstance().user
        return listOfNotNull(
            user?.phoneCode,
            user?.extras?.get("countryCode")?.toString(),
            user?.extras?.get("regionCode")?.toString(),
        )
            .mapNotNull { code ->
                code
                    .trim()
                    .removePrefix("+")
                    .takeIf { it.isNotEmpty() }
                    ?.uppercase(Locale.ROOT)
            }
            .toSet()
    }

    /**
     * Stops at the first URL whose intent starts; a missing handler or a security refusal moves on
     * to the next one. If every candidate fails, or none is passed, a single toast is shown.
     */
    fun openFirstAvailableUrl(vararg urls: String) {
        urls.forEach { url ->
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                startActivity(intent)
                return
            } catch (_: ActivityNotFoundException) {
                // Try the next candidate.
            } catch (_: SecurityException) {
                // Try the next candidate.
            }
        }
        Toast.makeText(this, R.string.help_feedback_open_failed, Toast.LENGTH_SHORT)
            .show()
    }
}
