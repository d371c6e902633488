/*
 * Lists the account's signed-in terminals and lets the user sign other terminals out.
 * loadLoginDevices fetches the list through the SDK, onDevicesLoaded filters and sorts it into
 * devices, and setLoading and refreshViews redraw the state views and every row from the shared
 * fields. showVerificationDialog opens the dialog in which sendSecurityCode and onCodeSent run the
 * code request and its 60-second resend window, and onLogoutCodeReceived stores the returned code
 * and turns on forceLogoutMode. confirmDeviceLogout asks before a sign-out, and
 * performDeviceLogout signs the terminal out with the stored code and reloads the list.
 */
package com.tuya.appsdk.sample.user.info

import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.android.user.bean.MultiTerminalBean
import com.calverex.smart.android.user.bean.UserLoginMultiterminalBean
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.CountryRegionDefaults
import java.text.DateFormat
import java.util.Date

/**
 * The terminals the account is signed in on. Signing another one out needs a security
 * verification first (a code sent to the account, or its password): the code the verification
 * hands back is kept in [pendingDeviceId], and [forceLogoutMode] then offers the sign-out buttons.
 */
class MultiDeviceLoginActivity : AuthBaseActivity() {

    /** The account verified against: type 1 a phone number, type 2 an e-mail address. */
    class VerificationAccount(val value: String, val type: Int, val maskedValue: String)

    /** The views of one open verification dialog, and whether it asks for the password. */
    class VerificationDialogUi(
        val dialog: AlertDialog,
        val inputLayout: TextInputLayout,
        val input: TextInputEditText,
        val sendCode: MaterialButton,
        val passwordMode: Boolean,
    )

    /** One row a terminal; the sign-out button shows on the other terminals once verified. */
    class LoginDeviceAdapter(
        private val activity: MultiDeviceLoginActivity,
        @JvmField val onDeviceClick: (UserLoginMultiterminalBean) -> Unit,
    ) : RecyclerView.Adapter<LoginDeviceAdapter.Holder>() {

        /**
         * Looks up the row's four views once when the holder is created, so binding only sets
         * their contents.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tvLoginDeviceName)
            val time: TextView = view.findViewById(R.id.tvLoginDeviceTime)
            val current: View = view.findViewById(R.id.tvLoginDeviceCurrent)
            val logout: MaterialButton = view.findViewById(R.id.btnLoginDeviceLogout)

            companion object {
                const val DEFAULT_POSITION = -1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.user_item_login_device, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Rows are read by position from the activity's list, so that list only changes
            // together with a notifyDataSetChanged, as refreshViews does after each reload.
            val device = activity.devices[position]
            holder.name.text = deviceName(device)
            // loginTime is in seconds.
            holder.time.text = DateFormat.getDateTimeInstance().format(Date(device.loginTime * 1000L))
            val current = activity.isCurrentDevice(device)
            holder.current.isVisible = current
            // The sign-out button shows only on rows that are not this device and only after a
            // successful verification; e.g. with forceLogoutMode false no row shows it.
            holder.logout.isVisible = !current && activity.forceLogoutMode
            // The listener is set on every bind because a holder is reused for different devices.
            holder.logout.setOnClickListener { onDeviceClick(device) }
        }

        override fun getItemCount(): Int = activity.devices.size
    }

    /**
     * Drives the progress view and blocks a second load or a sign-out while a request runs.
     */
    @JvmField var loading = false
    /**
     * A failed request's message; while non-null it replaces the empty text and shows the retry
     * button.
     */
    @JvmField var stateError: String? = null
    val devices = mutableListOf<UserLoginMultiterminalBean>()
    lateinit var adapter: LoginDeviceAdapter

    /** Set while a code request or a verification is in flight. */
    @JvmField var sendingCode = false
    /** The account a code was last sent to. */
    @JvmField var pendingMessage: String? = null
    /**
     * At most one countdown runs: onCodeSent cancels the old one before starting a new one, and
     * onDestroy cancels it too.
     */
    @JvmField var countdownTimer: CountDownTimer? = null
    /** elapsedRealtime until which no new code can be requested; 0 when one can. */
    @JvmField var resendDeadline = 0L
    /** The sign-out code the verification handed back. */
    @JvmField var pendingDeviceId: String? = null
    /**
     * Set true by onLogoutCodeReceived once a non-blank code arrives; while true the verify button
     * hides and the other rows show their sign-out button.
     */
    @JvmField var forceLogoutMode = false

    /**
     * Worked out on first use and then reused for every isCurrentDevice call.
     */
    private val currentDeviceId: String by lazy { DeviceIdProvider(this, 1).invoke() as String }

    private lateinit var progress: View
    private lateinit var stateView: View
    private lateinit var stateText: TextView
    private lateinit var retryButton: View
    private lateinit var verifyButton: MaterialButton
    private lateinit var hintView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_multi_device_login)
        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener(MultiDeviceLoginClickListener(this, 1))
        progress = findViewById(R.id.multiDeviceProgress)
        stateView = findViewById(R.id.multiDeviceState)
        stateText = findViewById(R.id.tvMultiDeviceState)
        retryButton = findViewById(R.id.btnMultiDeviceRetry)
        verifyButton = findViewById(R.id.btnMultiDeviceVerify)
        hintView = findViewById(R.id.tvMultiDeviceHint)
        // A tap on a row's sign-out button goes to confirmDeviceLogout for that row's device.
        adapter = LoginDeviceAdapter(this) { confirmDeviceLogout(it) }
        findViewById<RecyclerView>(R.id.rvLoginDevices).apply {
            layoutManager = LinearLayoutManager(this@MultiDeviceLoginActivity)
            adapter = this@MultiDeviceLoginActivity.adapter
        }
        verifyButton.setOnClickListener(MultiDeviceLoginClickListener(this, 0))
        retryButton.setOnClickListener(MultiDeviceLoginClickListener(this, 2))
        // The first load runs last because setLoading calls refreshViews, which needs every view
        // above to be bound already.
        loadLoginDevices()
    }

    override fun onDestroy() {
        // Stops the resend countdown so it does not keep running after the activity is gone.
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }

    /**
     * A blank id makes no terminal current, so every row counts as another terminal and can get a
     * sign-out button.
     */
    fun isCurrentDevice(device: UserLoginMultiterminalBean): Boolean =
        currentDeviceId.isNotBlank() && device.terminalId == currentDeviceId

    /** Reloads the terminal list; a load already running is not started again. */
    fun loadLoginDevices() {
        // performDeviceLogout also sets loading, so a reload is refused while a sign-out runs; its
        // success path clears the field first for this reason.
        if (loading) return
        // Clearing the error before setLoading hides the retry button and error text for the
        // duration of the request.
        stateError = null
        setLoading(true)
        ThingHomeSdk.getUserInstance().getLoginTerminalList(object : IThingDataCallback<UserLoginMultiterminalVO> {
            override fun onSuccess(result: UserLoginMultiterminalVO?) {
                // Both outcomes move to the UI thread because they change views and the devices
                // list.
                runOnUiThread { onDevicesLoaded(result) }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                runOnUiThread(LoginStatusUpdater(this@MultiDeviceLoginActivity, errorMessage, 0))
            }
        })
    }

    /**
     * The list is rebuilt from scratch: only signed-in entries (status null or 1), this device
     * first, then the newest sign-in first.
     */
    fun onDevicesLoaded(response: UserLoginMultiterminalVO?) {
        // Clearing first means a null response or null list leaves the screen empty instead of
        // showing stale rows.
        devices.clear()
        // E.g. entries with status 1, null and 0 signed in at 100, 300 and 200, where the one at
        // 100 is this device, become the rows at 100 then 300: status 0 is dropped, this device
        // leads, then newest first.
        devices += response?.terminalLoginList.orEmpty()
            .filter { it.status == null || it.status == 1 }
            .sortedWith(
                compareByDescending<UserLoginMultiterminalBean> { isCurrentDevice(it) }
                    .thenByDescending { it.loginTime }
            )
        // Clearing loading here also runs refreshViews, which rebinds every row.
        setLoading(false)
    }

    /**
     * Changes of loading go through here so the views follow it; only the sign-out success path
     * sets the field directly before reloading.
     */
    fun setLoading(value: Boolean) {
        loading = value
        refreshViews()
    }

    fun refreshViews() {
        // True when at least one terminal is not this device; with none, the empty state shows and
        // the verify button hides.
        val others = devices.any { !isCurrentDevice(it) }
        progress.isVisible = loading
        // E.g. not loading, no error and only this device listed: the state view shows the empty
        // text.
        stateView.isVisible = !loading && (stateError != null || !others)
        stateText.text = stateError ?: getString(R.string.multi_device_empty)
        retryButton.isVisible = stateError != null
        verifyButton.isVisible = !forceLogoutMode && others
        verifyButton.isEnabled = !loading
        // A full rebind is needed because each row's sign-out button depends on forceLogoutMode,
        // not only on its own data.
        adapter.notifyDataSetChanged()
    }

    /**
     * passwordMode turns the input into a masked text field and hides the send-code button;
     * otherwise it takes digits and a code must be requested first.
     */
    fun showVerificationDialog(account: VerificationAccount, passwordMode: Boolean) {
        val view = layoutInflater.inflate(R.layout.user_dialog_multi_device_verify, null)
        val inputLayout = view.findViewById<TextInputLayout>(R.id.tilVerifyInput)
        val input = view.findViewById<TextInputEditText>(R.id.etVerifyInput)
        val sendButton = view.findViewById<MaterialButton>(R.id.btnVerifySendCode)
        inputLayout.hint = getString(if (passwordMode) R.string.multi_device_password_hint else R.string.multi_device_code_hint)
        input.inputType = if (passwordMode) {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        } else {
            InputType.TYPE_CLASS_NUMBER
        }
        sendButton.isVisible = !passwordMode
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.multi_device_security_verification)
            .setMessage(account.maskedValue)
            .setView(view)
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(android.R.string.ok, null)
            .create()
        // Bundling the views lets the SDK callbacks and the countdown reach this same dialog after
        // the method returns.
        val ui = VerificationDialogUi(dialog, inputLayout, input, sendButton, passwordMode)
        dialog.setOnShowListener(VerificationDialogShowListener(dialog, sendButton, input, this, ui, passwordMode, account))
        dialog.setOnDismissListener(LoginDialogDismissListener(this))
        dialog.show()
    }

    fun setSendingState(ui: VerificationDialogUi, sending: Boolean) {
        // The flag is set before the buttons are updated so updateVerificationButtons reads the
        // new state.
        sendingCode = sending
        updateVerificationButtons(ui)
    }

    /** Send is offered once no request is in flight and the resend window has passed. */
    fun updateVerificationButtons(ui: VerificationDialogUi) {
        // E.g. a code sent at elapsedRealtime 100 000 sets a deadline of 160 000: at 130 000 send
        // stays disabled, from 160 000 it is enabled again.
        ui.sendCode.isEnabled = !sendingCode && resendDeadline <= SystemClock.elapsedRealtime()
        // getButton returns null before the dialog is shown, hence the safe call; OK is disabled
        // only while a request runs.
        ui.dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = !sendingCode
    }

    fun sendSecurityCode(account: VerificationAccount, ui: VerificationDialogUi) {
        // The same rule as the send button's enabled state, checked again so a stray call sends
        // nothing.
        if (sendingCode || resendDeadline > SystemClock.elapsedRealtime()) return
        setSendingState(ui, true)
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
            account.value,
            "",
            getCountryCode2(),
            VERIFY_CODE_TYPE,
            object : IResultCallback {
                override fun onSuccess() {
                    runOnUiThread { onCodeSent(account, ui) }
                }

                override fun onError(code: String?, error: String?) {
                    runOnUiThread(VerificationErrorSetter(ui, error, this@MultiDeviceLoginActivity, 0))
                }
            },
        )
    }

    /** The code went out: its account is remembered and the 60 s resend countdown starts. */
    fun onCodeSent(account: VerificationAccount, ui: VerificationDialogUi) {
        pendingMessage = account.value
        ui.inputLayout.error = null
        ui.inputLayout.helperText = getString(R.string.account_code_sent_to, account.maskedValue)
        // The deadline must be set before setSendingState so the send button, re-evaluated there,
        // stays disabled for the whole minute.
        resendDeadline = SystemClock.elapsedRealtime() + 60_000L
        setSendingState(ui, false)
        // Cancelling the previous timer keeps two countdowns from running against the same fields.
        countdownTimer?.cancel()
        countdownTimer = VerificationCountdownTimer(60_000L, this, ui).start()
        // Posting runs the focus after the current UI work, once the input is attached.
        ui.input.post { focusAndShowKeyboard(ui.input) }
    }

    /** A blank code counts as a failed verification and leaves the dialog open. */
    fun onLogoutCodeReceived(response: MultiTerminalBean?, ui: VerificationDialogUi) {
        // A null response or a null code becomes empty and takes the failure branch below.
        val code = response?.loginOutCode.orEmpty()
        if (code.isBlank()) {
            ui.inputLayout.error = getString(R.string.multi_device_verification_failed)
            // Clearing sendingCode re-enables OK so the user can try again.
            setSendingState(ui, false)
            return
        }
        // This stored code is what performDeviceLogout passes with each sign-out.
        pendingDeviceId = code
        forceLogoutMode = true
        ui.input.text?.clear()
        ui.dialog.dismiss()
        // refreshViews hides the verify button and rebinds the rows so sign-out buttons appear on
        // the other terminals.
        refreshViews()
        Toast.makeText(this, R.string.multi_device_verification_success, Toast.LENGTH_SHORT).show()
    }

    private fun confirmDeviceLogout(device: UserLoginMultiterminalBean) {
        val dialog = MaterialAlertDialogBuilder(this)
            .setTitle(R.string.multi_device_logout_confirm)
            .setMessage(deviceName(device))
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.multi_device_logout, MultiDeviceDialogClickListener(this, device, 2))
            .create()
        dialog.setOnShowListener(ErrorButtonColorListener(dialog, this, 0))
        dialog.show()
    }

    /** Signs the terminal out with the verification's code; the list reloads after. */
    fun performDeviceLogout(device: UserLoginMultiterminalBean) {
        val code = pendingDeviceId
        // Nothing happens without a verified code or while a request runs; e.g. a tap before
        // verification returns here.
        if (!forceLogoutMode || code.isNullOrBlank() || loading) return
        setLoading(true)
        ThingHomeSdk.getUserInstance().logoutMultiTerminal(device.terminalId, code, object : IBooleanCallback {
            override fun onSuccess() {
                runOnUiThread {
                    Toast.makeText(this@MultiDeviceLoginActivity, R.string.multi_device_logout_success, Toast.LENGTH_SHORT).show()
                    stateError = null
                    // loading is cleared directly rather than with setLoading, so loadLoginDevices
                    // passes its guard without an extra redraw and then sets it again.
                    loading = false
                    // forceLogoutMode and the code stay set on this path, so after the reload the
                    // remaining terminals keep their sign-out buttons.
                    loadLoginDevices()
                }
            }

            override fun onError(code: String?, error: String?) {
                runOnUiThread(LoginStatusUpdater(this@MultiDeviceLoginActivity, error, 1))
            }
        })
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /** The kind of verification code the security check asks for (the password kind). */
        const val VERIFY_CODE_TYPE = 3

        /**
         * Falls back from platform to os to terminalId, skipping blank values; e.g. platform ""
         * and os "iOS" give "iOS", and all three missing give an empty string.
         */
        fun deviceName(device: UserLoginMultiterminalBean): String =
            device.platform?.takeIf { it.isNotBlank() } ?: device.os?.takeIf { it.isNotBlank() } ?: device.terminalId.orEmpty()

        /** The signed-in account's dial code, without "+". */
        @JvmStatic
        fun countryCode(): String =
            ThingHomeSdk.getUserInstance().user?.phoneCode?.trim()?.removePrefix("+").orEmpty()

        /** The account's dial code, or the detected region's when the account has none. */
        @JvmStatic
        fun getCountryCode2(): String =
            countryCode().ifBlank { CountryRegionDefaults.detectRegion(ThingHomeSdk.getApplication()).dialCode }
    }
}
