/*
 * Lets the user share one device: it checks whether the device can be shared, shows how many link
 * uses remain, and offers account, SMS, email, clipboard and system-chooser sharing. onCreate
 * builds a five-row method list and starts the capability check. That check and the later count
 * query write stateLoaded, shareSupported and remainingShareTimes, and every change goes through
 * updateShareOptions, which rebuilds the rows and the status text from those three fields. Row
 * clicks are gated on the same fields before a dialog opens for an account or a link count.
 * ShareLinkResultListener turns a returned share code into a landing-page link and hands it to the
 * chosen channel, while AccountAddCallback reruns the capability check after an account share
 * succeeds.
 */
package com.tuya.appsdk.sample.sharing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.getSystemService
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.share.IDeviceShareManager
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
import com.calverex.smart.device.sharedevice.sdk.IThingDeviceShareManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.tuya.appsdk.sample.user.auth.CountryRegionDefaults

import java.util.Locale

class DeviceShareOptionsActivity : AppCompatActivity() {

    /**
     * Each kind's shareSource is sent as the channel query parameter of a generated link, so EMAIL
     * becomes channel=4; ACCOUNT never produces a link in ShareLinkResultListener.
     */
    internal enum class ShareKind(val shareSource: Int) {
        ACCOUNT(0),
        SMS(3),
        EMAIL(4),
        COPY(5),
        MORE(6)
    }

    /**
     * One row of the method list; enabled only dims the row and gates the click handler, and it
     * never removes the row or its click listener.
     */
    internal data class ShareMethod(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        @StringRes val subtitle: Int,
        val kind: ShareKind,
        val enabled: Boolean
    )

    /**
     * Shows the share methods. updateShareOptions replaces the whole list and redraws it with
     * notifyDataSetChanged, so there is no diffing and there are no stable ids.
     */
    internal class ShareMethodAdapter(
        @JvmField val onMethodClick: (ShareMethod) -> Unit
    ) : RecyclerView.Adapter<ShareMethodAdapter.Holder>() {

        var items: List<ShareMethod> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.device_share_item_action, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.iconView.setImageResource(item.icon)
            holder.titleView.setText(item.title)
            holder.subtitleView.setText(item.subtitle)
            // Disabled rows stay clickable at 48% opacity so the click handler can explain why the
            // method is unavailable.
            holder.itemView.alpha = if (item.enabled) 1f else 0.48f
            holder.itemView.setOnClickListener(DeviceShareClickListener(1, this, item))
        }

        override fun getItemCount(): Int = items.size

        /**
         * Looks up the three child views once per holder, so binding only sets values.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val iconView: ImageView = itemView.findViewById(R.id.shareActionIcon)
            val titleView: TextView = itemView.findViewById(R.id.shareActionTitle)
            val subtitleView: TextView = itemView.findViewById(R.id.shareActionSubtitle)
        }
    }

    /**
     * The intent extras are read on first access, using the keys written by createIntent; a
     * missing home_id gives 0 and a missing string gives an empty string.
     */
    val homeId by lazy { intent.getLongExtra("home_id", 0) }
    val deviceId by lazy { intent.getStringExtra("device_id").orEmpty() }
    val deviceName by lazy { intent.getStringExtra("device_name").orEmpty() }
    /**
     * Used for the remaining-count query; the capability check goes through
     * thingDeviceShareManager below.
     */
    val deviceShareManager: IDeviceShareManager by lazy { ThingHomeSdk.newDeviceShareInstance() }
    private val thingDeviceShareManager: IThingDeviceShareManager by lazy { ThingHomeSdk.getDeviceShareManager() }
    private lateinit var shareMethodAdapter: ShareMethodAdapter
    private lateinit var statusText: TextView
    private lateinit var loadingView: View
    /**
     * stateLoaded turns true once the capability check answers, whether with success or error;
     * shareSupported holds the answer and stays false until then.
     */
    private var stateLoaded = false
    private var shareSupported = false
    /**
     * Null means the count is unknown, which updateShareOptions treats as still usable; only 0
     * blocks link sharing.
     */
    @JvmField
    var remainingShareTimes: Long? = null
    @JvmField
    var linkCreating = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_share_options_activity)

        findViewById<MaterialToolbar>(R.id.shareOptionsToolbar).apply {
            // Falls back to a generic title when the device name extra is missing or blank.
            title = deviceName.ifBlank { getString(R.string.device_share_title) }
            setNavigationOnClickListener { finish() }
        }
        statusText = findViewById(R.id.shareCapabilityStatus)
        loadingView = findViewById(R.id.shareOptionsLoading)

        // The branches are checked in order: capability check pending, device not shareable, row
        // disabled, then the kind of method. For example, with sharing supported and
        // remainingShareTimes 0, an SMS click hits the third branch and only shows the no-uses
        // toast, while the account row is still enabled and opens its dialog.
        shareMethodAdapter = ShareMethodAdapter { method ->
            when {
                !stateLoaded -> {
                    Toast.makeText(this, R.string.device_share_checking_retry, Toast.LENGTH_SHORT).show()
                }

                !shareSupported -> {
                    MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.device_share_not_supported)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }

                !method.enabled -> {
                    Toast.makeText(this, R.string.device_share_no_link_uses, Toast.LENGTH_SHORT).show()
                }

                method.kind == ShareKind.ACCOUNT -> {
                    // Chosen once per dialog: China accounts get a plain account field and hint,
                    // and others get an email field with email autofill.
                    val useAccountRules = isChinaAccount()
                    val dialogView = layoutInflater.inflate(
                        R.layout.device_share_dialog_account,
                        null
                    )
                    // The dialog layout's root must itself be the TextInputLayout; any other root
                    // makes this cast throw.
                    val inputLayout = dialogView as TextInputLayout
                    val accountInput = inputLayout.findViewById<TextInputEditText>(R.id.shareAccount)
                    inputLayout.hint = getString(
                        if (useAccountRules) R.string.device_share_account else R.string.account_email_hint
                    )
                    // The base text class is combined with the variation by a bitwise or, as
                    // InputType expects.
                    accountInput.inputType = InputType.TYPE_CLASS_TEXT or if (useAccountRules) {
                        InputType.TYPE_TEXT_VARIATION_NORMAL
                    } else {
                        InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }
                    ViewCompat.setAutofillHints(
                        accountInput,
                        if (useAccountRules) "username" else "emailAddress"
                    )
                    accountInput.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) = Unit

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                            // Clears any shown error as soon as the user edits, so a stale
                            // validation message does not linger.
                            inputLayout.error = null
                        }

                        override fun afterTextChanged(s: Editable?) = Unit
                    })
                    // The dialog is created rather than shown, so the show listener can be
                    // attached before it appears; the positive button gets no click listener of
                    // its own here.
                    val dialog = MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.device_share_method_account)
                        .setMessage(
                            if (useAccountRules) {
                                R.string.device_share_method_account_desc
                            } else {
                                R.string.device_share_method_account_email_desc
                            }
                        )
                        .setView(dialogView)
                        .setNegativeButton(R.string.common_cancel, null)
                        .setPositiveButton(R.string.device_share_action_share, null)
                        .create()
                    dialog.setOnShowListener(
                        ShareCountDialogShowListener(dialog, accountInput, inputLayout, this, useAccountRules)
                    )
                    dialog.show()
                }

                else -> {
                    val dialogView = layoutInflater.inflate(
                        R.layout.device_share_dialog_count,
                        null
                    )
                    val countInput = dialogView.findViewById<TextInputEditText>(R.id.shareCount)
                    // Mentions the remaining count in the message only when a non-negative count
                    // has been loaded.
                    val message = remainingShareTimes?.let {
                        getString(R.string.device_share_count_message_remaining, it)
                    } ?: getString(R.string.device_share_count_message)
                    val dialog = MaterialAlertDialogBuilder(this)
                        .setTitle(R.string.device_share_count_title)
                        .setMessage(message)
                        .setView(dialogView)
                        .setNegativeButton(R.string.common_cancel, null)
                        .setPositiveButton(R.string.device_share_generate_link, null)
                        .create()
                    dialog.setOnShowListener(ShareLinkDialogShowListener(dialog, countInput, method.kind, this))
                    dialog.show()
                }
            }
        }
        findViewById<RecyclerView>(R.id.shareOptionsList).apply {
            layoutManager = LinearLayoutManager(this@DeviceShareOptionsActivity)
            adapter = shareMethodAdapter
        }
        // Opens share management for the same device with the same three extras.
        findViewById<View>(R.id.shareManagementCard).setOnClickListener {
            startActivity(
                DeviceShareManagementActivity.createIntent(
                    context = this,
                    deviceId = deviceId,
                    deviceName = deviceName,
                    homeId = homeId
                )
            )
        }
        updateShareOptions()

        stateLoaded = false
        updateShareOptions()

        // Asks whether this device can be shared. Both callbacks mark the state loaded, an error
        // counts as unsupported, and the count is fetched only when sharing is supported.
        thingDeviceShareManager.isSupportDeviceShare(
            deviceId,
            1,
            object : IThingResultCallback<Boolean> {
                override fun onError(errorCode: String, errorMessage: String) {
                    stateLoaded = true
                    shareSupported = false
                    updateShareOptions()
                }

                override fun onSuccess(result: Boolean?) {
                    val supported = result as Boolean
                    stateLoaded = true
                    shareSupported = supported
                    updateShareOptions()
                    if (supported) {
                        loadRemainingShareTimes()
                    }
                }
            }
        )
    }

    /**
     * onResume also runs right after onCreate while the check is still pending, so this skips that
     * first pass. After that, each return to the screen refetches the count, whether or not the
     * check reported support.
     */
    override fun onResume() {
        super.onResume()
        if (stateLoaded) {
            loadRemainingShareTimes()
        }
    }

    // Phone code 86 or region CN marks a mainland China account; the sign-in region
    // decides only when the account carries neither.
    internal fun isChinaAccount(): Boolean {
        // Example: phoneCode "+86 " trims to "+86" and loses the plus to give "86", so the account
        // counts as China; a region code "cn" is uppercased to "CN" with the same result. Null and
        // blank entries are dropped.
        val accountCodes = getAccountCountryCodes()
            .mapNotNull { it?.trim()?.removePrefix("+")?.takeIf(String::isNotEmpty) }
        val accountRegionCodes = getRegionCodes()
            .mapNotNull { it?.trim()?.uppercase()?.takeIf(String::isNotEmpty) }
        val signInRegionCode = CountryRegionDefaults.detectRegion(this).iso.trim().uppercase()
        return when {
            // The detected sign-in region decides only when both lists end up empty, for instance
            // when no user is signed in.
            accountCodes.isEmpty() && accountRegionCodes.isEmpty() -> signInRegionCode == "CN"
            else -> "86" in accountCodes || "CN" in accountRegionCodes
        }
    }

    /**
     * Fetches the remaining share count for the device and refreshes the rows with it.
     */
    private fun loadRemainingShareTimes() {
        deviceShareManager.querySharedCount(
            deviceId,
            1,
            object : Business.ResultListener<Long> {
                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: Long?,
                    requestId: String?
                ) {
                    // A negative or null count is stored as null, so the status falls back to
                    // ready and the link methods stay enabled; for example, -1 becomes null.
                    remainingShareTimes = bizResult?.takeIf { it >= 0L }
                    updateShareOptions()
                }

                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizError: Long?,
                    requestId: String?
                ) {
                    // A failed query also clears the count rather than keeping an old value.
                    remainingShareTimes = null
                    updateShareOptions()
                }
            }
        )
    }

    private fun updateShareOptions() {
        // Status priority runs: checking, unsupported, unknown count, zero count, then the
        // remaining number. Example: supported with a count of 3 shows the remaining-uses text
        // with 3 and enables all four link rows.
        loadingView.isVisible = !stateLoaded
        statusText.text = when {
            !stateLoaded -> getString(R.string.device_share_checking)
            !shareSupported -> getString(R.string.device_share_not_supported)
            remainingShareTimes == null -> getString(R.string.device_share_ready)
            remainingShareTimes == 0L -> getString(R.string.device_share_no_link_uses)
            else -> getString(R.string.device_share_remaining_uses, remainingShareTimes)
        }
        // Link rows need support and a count that is not known to be zero; the account row needs
        // only support.
        val canUseLinkShare = shareSupported && remainingShareTimes != 0L
        // The account subtitle follows the same China rule as the account dialog, so it reflects
        // the current user each time the rows are rebuilt.
        val accountSubtitle = if (isChinaAccount()) {
            R.string.device_share_method_account_desc
        } else {
            R.string.device_share_method_account_email_desc
        }
        shareMethodAdapter.items = listOf(
            ShareMethod(
                R.drawable.ic_auth_account,
                R.string.device_share_method_account,
                accountSubtitle,
                ShareKind.ACCOUNT,
                shareSupported
            ),
            ShareMethod(
                R.drawable.ic_share_sms,
                R.string.device_share_method_sms,
                R.string.device_share_method_sms_desc,
                ShareKind.SMS,
                canUseLinkShare
            ),
            ShareMethod(
                R.drawable.ic_share_email,
                R.string.device_share_method_email,
                R.string.device_share_method_email_desc,
                ShareKind.EMAIL,
                canUseLinkShare
            ),
            ShareMethod(
                R.drawable.ic_share_copy,
                R.string.device_share_method_copy,
                R.string.device_share_method_copy_desc,
                ShareKind.COPY,
                canUseLinkShare
            ),
            ShareMethod(
                R.drawable.ic_profile_share,
                R.string.device_share_method_more,
                R.string.device_share_method_more_desc,
                ShareKind.MORE,
                canUseLinkShare
            )
        )
        shareMethodAdapter.notifyDataSetChanged()
    }

    /**
     * Sends the text through the system chooser with a plain-text send intent; used as the
     * fallback for SMS and email and directly for the MORE method.
     */
    private fun shareTextByChooser(text: String) {
        startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, getString(R.string.device_share_email_subject))
                    putExtra(Intent.EXTRA_TEXT, text)
                },
                getString(R.string.device_share_system_chooser)
            )
        )
    }

    /**
     * Handles the link-generation reply for one count dialog; kind decides which channel receives
     * the finished link.
     */
    internal class ShareLinkResultListener(
        private val activity: DeviceShareOptionsActivity,
        private val dialog: AlertDialog,
        private val kind: ShareKind
    ) : Business.ResultListener<ShareDeviceLinkResultBean> {

        override fun onSuccess(
            bizResponse: BusinessResponse?,
            bizResult: ShareDeviceLinkResultBean?,
            requestId: String?
        ) {
            // Cleared on both outcomes so that a new request can be started.
            activity.linkCreating = false
            // A null, empty or whitespace-only code becomes null, which makes both URLs null and
            // takes the failure path below.
            val code = bizResult?.code.orEmpty().trim().takeIf { it.isNotEmpty() }
            // App deep link carried inside the landing page link.
            val protocolUrl = code?.let {
                Uri.Builder()
                    .scheme("ThingSmart")
                    .authority("share_link")
                    .appendQueryParameter("code", it)
                    .build()
            }
            // The landing-page link carries the code, the scheme, a source tag, the channel
            // number, an optional language and the full deep link as appUrl, each percent-encoded
            // by appendQueryParameter.
            val shareUrl = protocolUrl?.let { appUrl ->
                Uri.parse("https://h5.app.example/share/device")
                    .buildUpon()
                    .appendQueryParameter("code", code)
                    .appendQueryParameter("scheme", "ThingSmart")
                    .appendQueryParameter("source", "sytanix_device_share")
                    .appendQueryParameter("channel", kind.shareSource.toString())
                    .apply {
                        // Locale fallback: first the app-level locale list, whose get returns null
                        // when the list is empty, then the configuration's first locale, then the
                        // JVM default.
                        val locale = AppCompatDelegate.getApplicationLocales().get(0)
                            ?: activity.resources.configuration.locales[0]
                            ?: Locale.getDefault()
                        val tag = locale.toLanguageTag()
                        val region = locale.country.uppercase(Locale.ROOT)
                        // Examples: zh-Hant-TW and zh-HK map to zh-Hant, zh-CN to zh-Hans, fr-FR
                        // to fr, and ru to null, which leaves out lang. The region test ignores
                        // the language, so en-HK also maps to zh-Hant.
                        val language = when {
                            tag.startsWith("zh-Hant", ignoreCase = true) ||
                                region in traditionalChineseRegions -> "zh-Hant"

                            locale.language.equals("zh", ignoreCase = true) -> "zh-Hans"
                            locale.language.lowercase(Locale.ROOT) in supportedLanguages ->
                                locale.language.lowercase(Locale.ROOT)

                            else -> null
                        }
                        language?.let { appendQueryParameter("lang", it) }
                    }
                    .appendQueryParameter("appUrl", appUrl.toString())
                    .build()
                    .toString()
            }
            if (shareUrl == null) {
                // Passing false re-enables both buttons, and the dialog stays open so the user can
                // try again.
                setDialogButtonsEnabled(dialog, false)
                Toast.makeText(activity, R.string.device_share_link_failed, Toast.LENGTH_SHORT).show()
                return
            }
            // The dialog is dismissed only once a link exists.
            dialog.dismiss()
            val message = activity.getString(
                R.string.device_share_invitation_message,
                shareUrl
            )
            when (kind) {
                ShareKind.COPY -> {
                    // If the clipboard service is unavailable nothing is copied, but the copied
                    // toast is still shown.
                    activity.getSystemService<ClipboardManager>()?.setPrimaryClip(
                        ClipData.newPlainText(activity.getString(R.string.device_share_link_label), shareUrl)
                    )
                    Toast.makeText(activity, R.string.device_share_link_copied, Toast.LENGTH_SHORT).show()
                }

                ShareKind.SMS -> {
                    // Targets SMS apps only; when none can handle smsto:, the message goes to the
                    // general chooser instead.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"))
                        .putExtra("sms_body", message)
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    } else {
                        activity.shareTextByChooser(message)
                    }
                }

                ShareKind.EMAIL -> {
                    // mailto: limits the target to email apps, with the same chooser fallback when
                    // none resolves.
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.device_share_email_subject))
                        .putExtra(Intent.EXTRA_TEXT, message)
                    if (intent.resolveActivity(activity.packageManager) != null) {
                        activity.startActivity(intent)
                    } else {
                        activity.shareTextByChooser(message)
                    }
                }

                ShareKind.MORE -> activity.shareTextByChooser(message)
                // Account sharing creates no link; this branch keeps the when exhaustive over
                // ShareKind.
                ShareKind.ACCOUNT -> Unit
            }
            // Refetches the count after each successful link, so the status and the enabled rows
            // follow the server's value.
            activity.loadRemainingShareTimes()
        }

        override fun onFailure(
            bizResponse: BusinessResponse?,
            bizError: ShareDeviceLinkResultBean?,
            requestId: String?
        ) {
            activity.linkCreating = false
            setDialogButtonsEnabled(dialog, false)
            // Uses the server's error text when it is not blank, and otherwise a generic failure
            // string.
            val message = bizResponse?.errorMsg?.takeIf { it.isNotBlank() }
                ?: activity.getString(R.string.device_share_link_failed)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles the reply to an account share started from the account dialog.
     */
    internal class AccountAddCallback(
        private val dialog: AlertDialog,
        private val activity: DeviceShareOptionsActivity
    ) : IThingResultCallback<SharedUserInfoBean> {

        override fun onSuccess(result: SharedUserInfoBean) {
            dialog.dismiss()
            Toast.makeText(activity, R.string.device_share_add_success, Toast.LENGTH_SHORT).show()
            // Resets to the checking state, which shows the spinner and gates clicks, then reruns
            // the same capability check and count load as onCreate.
            activity.stateLoaded = false
            activity.updateShareOptions()
            activity.thingDeviceShareManager.isSupportDeviceShare(
                activity.deviceId,
                1,
                object : IThingResultCallback<Boolean> {
                    override fun onError(errorCode: String, errorMessage: String) {
                        activity.stateLoaded = true
                        activity.shareSupported = false
                        activity.updateShareOptions()
                    }

                    override fun onSuccess(result: Boolean?) {
                        val supported = result as Boolean
                        activity.stateLoaded = true
                        activity.shareSupported = supported
                        activity.updateShareOptions()
                        if (supported) {
                            activity.loadRemainingShareTimes()
                        }
                    }
                }
            )
        }

        override fun onError(errorCode: String, errorMessage: String) {
            setDialogButtonsEnabled(dialog, false)
            // A blank SDK message is replaced with a generic failure string.
            val message = errorMessage.ifBlank {
                activity.getString(R.string.device_share_add_failed)
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Languages sent unchanged in lang and compared in lowercase; Chinese is handled
         * separately.
         */
        private val supportedLanguages = setOf("en", "ja", "ko", "de", "it", "es", "fr", "pt")
        /**
         * Regions whose locales map to Traditional Chinese regardless of language.
         */
        private val traditionalChineseRegions = setOf("TW", "HK", "MO")

        /**
         * Returns two entries, the phone code and the countryCode extra, either of which may be
         * null, for example when no user is signed in.
         */
        internal fun getAccountCountryCodes(): List<String?> {
            val user = ThingHomeSdk.getUserInstance().user
            return listOf(
                user?.phoneCode,
                user?.extras?.get("countryCode")?.toString()
            )
        }

        /**
         * A single-entry list holding the regionCode extra, which is null when there is no user or
         * no such extra.
         */
        internal fun getRegionCodes(): List<String?> {
            val user = ThingHomeSdk.getUserInstance().user
            return listOf(user?.extras?.get("regionCode")?.toString())
        }

        // Disables both dialog buttons while a request is in flight.
        @JvmStatic
        fun setDialogButtonsEnabled(dialog: AlertDialog, loading: Boolean) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = !loading
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.isEnabled = !loading
        }

        /**
         * Builds the launch intent with the extra keys that the lazy properties read.
         */
        fun createIntent(
            context: Context,
            deviceId: String,
            deviceName: String,
            homeId: Long
        ): Intent {
            return Intent(context, DeviceShareOptionsActivity::class.java)
                .putExtra("home_id", homeId)
                .putExtra("device_id", deviceId)
                .putExtra("device_name", deviceName)
        }
    }
}
