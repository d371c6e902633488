/*
 * Shows the signed-in account's details and lets the user change them: onCreate wires each row to
 * a binding screen, a copy action, the password or multi-device screens, the timezone picker or
 * deactivation, and refreshAccountInfo fills the labels from the SDK user on create and on every
 * resume, so edits made elsewhere appear on return. The timezone picker is a bottom sheet whose
 * TimezoneAdapter filters the sorted zone IDs as the user types and sends the chosen zone to the
 * SDK. Deactivation passes through a confirm dialog, a guard flag and cancelAccount; success
 * clears HomeModel and restarts at UserFuncActivity in a fresh task.
 */
package com.tuya.appsdk.sample.user.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.user.auth.CountryRegionDefaults
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy
import com.tuya.appsdk.sample.user.main.UserFuncActivity
import java.util.Locale
import java.util.TimeZone

class UserInfoActivity : AppCompatActivity() {

    /**
     * Kept as a field so both refreshAccountInfo and the picker's success callback can update it.
     */
    private lateinit var timezoneValue: TextView
    private lateinit var deactivateButton: MaterialButton
    /**
     * True while a cancelAccount request is pending; deactivateAccount returns early while it is
     * set.
     */
    private var deactivating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_info)
        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener { finish() }
        timezoneValue = findViewById(R.id.tvAccountTimezone)
        deactivateButton = findViewById(R.id.btnDeactivateAccount)
        refreshAccountInfo()
        findViewById<View>(R.id.rowAccountPhone).setOnClickListener { openBindingSettings(AccountBindingActivity.SETTING_PHONE, getString(R.string.account_phone), AccountBindingActivity.ACTION_BIND_PHONE) }
        findViewById<View>(R.id.rowAccountEmail).setOnClickListener { openBindingSettings(AccountBindingActivity.SETTING_EMAIL, getString(R.string.account_email), AccountBindingActivity.ACTION_BIND_EMAIL) }
        // Copies the UID as currently displayed, so a blank label copies nothing.
        findViewById<View>(R.id.rowAccountUid).setOnClickListener { copyAccountField(getString(R.string.account_uid), findViewById<TextView>(R.id.tvAccountUid).text?.toString().orEmpty()) }
        findViewById<View>(R.id.rowChangePassword).setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
        findViewById<View>(R.id.rowMultiDeviceLogin).setOnClickListener {
            startActivity(Intent(this, MultiDeviceLoginActivity::class.java))
        }
        findViewById<View>(R.id.rowAccountTimezone).setOnClickListener { chooseTimezone() }
        deactivateButton.setOnClickListener { confirmDeactivation() }
    }

    override fun onResume() {
        super.onResume()
        refreshAccountInfo()
    }

    private fun refreshAccountInfo() {
        val user = ThingHomeSdk.getUserInstance().user
        // The phone row and its divider show only for a China-region dial code; elsewhere only
        // email binding is offered.
        val isChina = PhoneRegionPolicy.isChinaRegion(user?.phoneCode)
        findViewById<View>(R.id.rowAccountPhone).isVisible = isChina
        findViewById<View>(R.id.dividerAccountPhone).isVisible = isChina
        // Cleared before the null check so a stale number is not left on screen when no user is
        // signed in; the other labels keep their last values in that case.
        findViewById<TextView>(R.id.tvAccountPhone).text = ""
        val account = ThingHomeSdk.getUserInstance().user ?: return
        if (isChina) {
            // Shows a masked number, e.g. "12345678901" as "123****8901", or the not-bound text
            // when the mobile is null or blank.
            findViewById<TextView>(R.id.tvAccountPhone).text =
                account.mobile?.takeIf { it.isNotBlank() }?.maskPhone() ?: getString(R.string.account_not_bound)
        }
        // Masked the same way, e.g. "abcdef@x" as "ab***@x".
        findViewById<TextView>(R.id.tvAccountEmail).text =
            account.email?.takeIf { it.isNotBlank() }?.maskEmail() ?: getString(R.string.account_not_bound)
        // Show the localized country for the dial code, else the raw code.
        findViewById<TextView>(R.id.tvAccountRegion).text =
            account.phoneCode?.trim().orEmpty().let { code ->
                val locale = resources.configuration.locales[0]
                // Example: "+44" becomes "44"; the first dialCodes entry whose value is "44"
                // supplies a region key whose name in the first configured locale is shown, else
                // the trimmed raw code, else a dash when nothing is stored.
                val dialCode = code.trim().removePrefix("+")
                val country = dialCode.takeIf { it.isNotBlank() }
                    ?.let { digits -> CountryRegionDefaults.dialCodes.entries.firstOrNull { it.value == digits } }
                    ?.key
                    ?.let { Locale("", it).getDisplayCountry(locale).takeIf { name -> name.isNotBlank() } }
                country ?: code.takeIf { it.isNotBlank() } ?: "—"
            }
        findViewById<TextView>(R.id.tvAccountUid).text = account.uid.orEmpty()
        // Falls back to the device's default zone when the account stores none.
        timezoneValue.text = account.timezoneId?.takeIf { it.isNotBlank() } ?: TimeZone.getDefault().id
    }

    private fun openBindingSettings(type: String, title: String, action: String) {
        startActivity(AccountBindingActivity.createIntent(this, type)
            .putExtra(AccountBindingActivity.EXTRA_ACTION, action))
    }

    private fun copyAccountField(label: String, value: String) {
        // Blank values are ignored, with no clipboard change and no toast.
        if (value.isBlank()) return
        val manager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(ClipData.newPlainText(label, value))
        Toast.makeText(this, R.string.account_copied, Toast.LENGTH_SHORT).show()
    }

    private fun chooseTimezone() {
        // Same fallback as the label, so the marked row matches what the screen shows.
        val current = ThingHomeSdk.getUserInstance().user?.timezoneId?.takeIf { it.isNotBlank() } ?: TimeZone.getDefault().id
        // Sorted once; searches filter this full list, not the visible subset, so deleting
        // characters widens the results again.
        val zones = TimeZone.getAvailableIDs().sorted()
        val sheet = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.account_choose_timezone, null)
        val list = view.findViewById<RecyclerView>(R.id.rvTimezones)
        val empty = view.findViewById<TextView>(R.id.tvTimezoneEmpty)
        list.layoutManager = LinearLayoutManager(this)
        // Picking a row sends the zone to the SDK; on error a toast appears and the sheet stays
        // open for another choice, and only success closes it and updates the label.
        val adapter = TimezoneAdapter(zones, current) { zone ->
            val callback = object : IResultCallback {
                override fun onError(errorCode: String?, errorMessage: String?) {
                    Toast.makeText(this@UserInfoActivity, errorMessage ?: getString(R.string.auth_request_failed), Toast.LENGTH_SHORT).show()
                }

                override fun onSuccess() {
                    timezoneValue.text = zone
                    sheet.dismiss()
                    Toast.makeText(this@UserInfoActivity, R.string.account_timezone_updated, Toast.LENGTH_SHORT).show()
                }
            }
            ThingHomeSdk.getUserInstance().updateTimeZone(zone, callback)
        }
        list.adapter = adapter
        view.findViewById<TextInputEditText>(R.id.etTimezoneSearch).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun afterTextChanged(s: Editable?) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Case-insensitive substring match on the raw IDs, so "new_y" finds
                    // America/New_York but "new y" does not, although rows show spaces; a blank
                    // query restores all zones.
                    val query = s?.toString()?.trim()?.lowercase(Locale.ROOT).orEmpty()
                    adapter.setData(zones.filter { query.isEmpty() || it.lowercase(Locale.ROOT).contains(query) })
                    empty.isVisible = adapter.itemCount == 0
                }
            }
        )
        sheet.setContentView(view)
        sheet.show()
    }

    private fun confirmDeactivation() {
        // Deactivation runs only after the user confirms; cancel just closes the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.account_deactivate_confirm_title)
            .setMessage(R.string.account_deactivate_confirm_message)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.account_deactivate) { _, _ -> deactivateAccount() }
            .show()
    }

    fun deactivateAccount() {
        // Rejects calls while a request is pending, which also covers direct calls since this
        // method is public, not only button taps.
        if (deactivating) return
        setDeactivating(true)
        ThingHomeSdk.getUserInstance().cancelAccount(object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                // Re-enables the button for a retry, then shows the SDK's message, or a generic
                // one when it is null or blank.
                setDeactivating(false)
                MaterialAlertDialogBuilder(this@UserInfoActivity)
                    .setTitle(R.string.account_deactivate_failed_title)
                    .setMessage(error?.takeIf { it.isNotBlank() } ?: getString(R.string.auth_request_failed))
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }

            override fun onSuccess() {
                // Local home data is cleared first; the two flags drop the whole back stack, this
                // screen included, so the user cannot navigate back to it.
                HomeModel.clear(this@UserInfoActivity)
                startActivity(Intent(this@UserInfoActivity, UserFuncActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
            }
        })
    }

    private fun setDeactivating(inProgress: Boolean) {
        // Keeps the flag, the button's enabled state and its label in step.
        deactivating = inProgress
        deactivateButton.isEnabled = !inProgress
        deactivateButton.setText(
            if (inProgress) R.string.account_deactivate_in_progress else R.string.account_deactivate
        )
    }

    /**
     * Shows zones with spaces in place of underscores and marks the one equal to current; visible
     * starts as the full list and is replaced by setData on each search.
     */
    private class TimezoneAdapter(
        private val allZones: List<String>,
        private val current: String,
        private val onSelected: (String) -> Unit
    ) : RecyclerView.Adapter<TimezoneAdapter.Holder>() {
        private var visible = allZones

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.account_item_timezone, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val zone = visible[position]
            val selected = zone == current
            holder.nameView.text = zone.replace('_', ' ')
            holder.card.isSelected = selected
            holder.selectedIcon.isVisible = selected
            // The selected card gets a thicker outline, 2 px against 1; every property is set on
            // each bind because holders are recycled.
            holder.card.strokeWidth = if (selected) 2 else 1
            // The listener captures this bind's zone, so a recycled holder reports the zone it now
            // shows.
            holder.itemView.setOnClickListener { onSelected(zone) }
        }

        override fun getItemCount(): Int = visible.size

        fun setData(data: List<String>) {
            visible = data
            notifyDataSetChanged()
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val nameView: TextView = view.findViewById(R.id.tvTimezoneName)
            val selectedIcon: ImageView = view.findViewById(R.id.imgTimezoneSelected)
            /**
             * The item layout's root must be a MaterialCardView, or this cast throws.
             */
            val card: MaterialCardView = view as MaterialCardView
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        fun maskEmail(value: String): String = value.maskEmail()

        fun maskPhone(value: String): String = value.maskPhone()

        /**
         * JvmName is needed because this extension and maskEmail(String) above would otherwise
         * compile to the same JVM signature; the same holds for maskPhone.
         */
        @JvmName("maskEmailOf")
        fun String.maskEmail(): String {
            val index = indexOf('@')
            // Text without '@' is returned unchanged; a local part shorter than two characters is
            // kept whole before the stars.
            if (index < 0) return this
            return substring(0, index).take(2) + "***" + substring(index)
        }

        @JvmName("maskPhoneOf")
        fun String.maskPhone(): String {
            // Values of up to seven characters stay unmasked; longer ones keep the first three and
            // last four, e.g. "12345678" gives "123****5678".
            if (length <= 7) return this
            return take(3) + "****" + takeLast(4)
        }
    }
}
