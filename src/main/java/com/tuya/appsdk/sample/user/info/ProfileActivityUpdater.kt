package com.tuya.appsdk.sample.user.info

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.sytanix.R

/**
 * Applies a finished result to one of two activities chosen by kind. Kind 0 confirms a logout on
 * MultiDeviceLoginActivity, clears its error and loading flags, and then reloads the device list.
 * Any other kind turns ProfileUtilityActivity into a diagnosis report: it hides progress, changes
 * the description, and appends a selectable report card with share and copy buttons. The activity
 * must be the type that its branch casts to.
 */
class ProfileActivityUpdater(
    private val activity: AppCompatActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val loginActivity = activity as MultiDeviceLoginActivity
                Toast.makeText(loginActivity, R.string.multi_device_logout_success, Toast.LENGTH_SHORT).show()
                loginActivity.stateError = null
                // Both flags are reset before loadLoginDevices is called, so the reload starts
                // with no stale error and loading set to false.
                loginActivity.loading = false
                loginActivity.loadLoginDevices()
            }
            else -> {
                val utilityActivity = activity as ProfileUtilityActivity
                utilityActivity.progress.visibility = View.GONE
                utilityActivity.description.setText(R.string.profile_settings_diagnosis_result)
                val contentLayout = utilityActivity.content
                // The report shows statusText on a card background, with dp-converted padding, and
                // can be selected so parts of it can be copied.
                val reportView = TextView(utilityActivity).apply {
                    text = utilityActivity.statusText
                    textSize = 15f
                    setTextColor(ContextCompat.getColor(utilityActivity, R.color.auth_text_primary))
                    setPadding(utilityActivity.dp(20), utilityActivity.dp(22), utilityActivity.dp(20), utilityActivity.dp(22))
                    background = ContextCompat.getDrawable(utilityActivity, R.drawable.main_card_background)
                    setTextIsSelectable(true)
                }
                // Views are appended in the order report, share, copy. Nothing removes earlier
                // views, so each run adds another full set.
                contentLayout.addView(reportView, utilityActivity.createTopMarginParams(16))

                // ContextThemeWrapper applies the theme overlay, so the button is built with the
                // primary button style.
                val shareButton = MaterialButton(
                    ContextThemeWrapper(utilityActivity, R.style.ThemeOverlay_SytaNix_PrimaryButton),
                )
                shareButton.setText(R.string.profile_settings_share_diagnosis)
                // ProfileClickHandler kind 2 is attached to share and kind 3 to copy.
                shareButton.setOnClickListener(ProfileClickHandler(utilityActivity, 2))
                contentLayout.addView(shareButton, utilityActivity.createTopMarginParams(16))

                val copyButton = MaterialButton(
                    ContextThemeWrapper(utilityActivity, R.style.ThemeOverlay_SytaNix_SecondaryButton),
                )
                copyButton.setText(R.string.profile_settings_copy_diagnosis)
                copyButton.setOnClickListener(ProfileClickHandler(utilityActivity, 3))
                // The smaller 8 dp margin keeps the copy button close under the share button.
                contentLayout.addView(copyButton, utilityActivity.createTopMarginParams(8))
            }
        }
    }
}
