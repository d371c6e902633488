/*
 * Runs a two-step password change for the signed-in user: the current password is checked first,
 * then a verification code is sent and the new password is submitted with it. State lives in a few
 * flags (passwordVerified, codeRequested, loading) and a resend deadline on the elapsed-realtime
 * clock. applyStepState and refreshButtonStates turn that state into view visibility and
 * enablement, and every state change ends by calling one of them. The reset target (email or
 * phone) is read from the SDK user, and the verification step, the code request and the final
 * reset all go through ThingHomeSdk callbacks. The flags and the target survive recreation through
 * the saved instance state.
 */
package com.tuya.appsdk.sample.user.info

import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.android.user.api.ICheckAccountCallback
import com.calverex.smart.android.user.api.IResetPasswordCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy

class ChangePasswordActivity : AuthBaseActivity() {

    /**
     * Where the reset code goes and which reset call is used; email is true for an email address
     * and false for a phone number in digits only.
     */
    data class ResetTarget(
        val value: String,
        val email: Boolean,
    )

    private lateinit var currentPasswordInput: TextInputEditText
    private lateinit var currentPasswordLayout: TextInputLayout
    private lateinit var codeInput: TextInputEditText
    private lateinit var codeLayout: TextInputLayout
    private lateinit var newPasswordInput: TextInputEditText
    private lateinit var newPasswordLayout: TextInputLayout
    private lateinit var description: TextView
    private lateinit var destination: TextView
    private lateinit var verifyButton: MaterialButton
    private lateinit var resendButton: MaterialButton
    private lateinit var updateButton: MaterialButton
    private lateinit var resetGroup: View
    private lateinit var progress: ProgressBar
    /**
     * Set on verification or restored from saved state; submitReset does nothing while it is null.
     */
    private var resetTarget: ResetTarget? = null
    private var passwordVerified = false
    private var codeRequested = false
    private var loading = false
    /**
     * Elapsed-realtime millisecond at which the resend cooldown ends; 0 means no cooldown is
     * running.
     */
    private var resendAvailableAt = 0L
    private var countdownTimer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_change_password)
        bindViews()
        passwordVerified = savedInstanceState?.getBoolean(STATE_PASSWORD_VERIFIED) ?: false
        codeRequested = savedInstanceState?.getBoolean(STATE_CODE_REQUESTED) ?: false
        resendAvailableAt = savedInstanceState?.getLong(STATE_RESEND_AVAILABLE_AT) ?: 0L
        // A restored non-blank target takes priority over a fresh lookup, so a recreated screen
        // keeps the destination it already sent a code to.
        resetTarget = savedInstanceState?.getString(STATE_TARGET_VALUE)?.takeIf { it.isNotBlank() }
            ?.let { value -> ResetTarget(value, savedInstanceState?.getBoolean(STATE_TARGET_EMAIL) ?: false) }
            ?: resolveResetTarget()
        bindErrorClearing(currentPasswordInput, currentPasswordLayout)
        bindErrorClearing(codeInput, codeLayout)
        bindErrorClearing(newPasswordInput, newPasswordLayout)
        verifyButton.setOnClickListener { verifyCurrentPassword() }
        resendButton.setOnClickListener { sendResetCode(focusCode = false) }
        updateButton.setOnClickListener { submitReset() }
        // The DONE action is reported as handled only when the password is already verified;
        // otherwise the default handling also runs.
        currentPasswordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) verifyCurrentPassword()
            passwordVerified
        }
        // Returning false lets the system also run its default NEXT handling after focus moves.
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                newPasswordInput.requestFocus()
            }
            false
        }
        newPasswordInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) submitReset()
            true
        }
        // No animation on first draw, so a restored verified state appears at once; the timer
        // restart resumes any cooldown that was saved.
        applyStepState(animate = false)
        restartResendTimer()
        refreshButtonStates()
        animateFadeIn(findViewById(R.id.changePasswordContent))
    }

    override fun onDestroy() {
        countdownTimer?.cancel()
        countdownTimer = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_PASSWORD_VERIFIED, passwordVerified)
        outState.putBoolean(STATE_CODE_REQUESTED, codeRequested)
        outState.putLong(STATE_RESEND_AVAILABLE_AT, resendAvailableAt)
        // The target keys are written only when a target exists, which is why onCreate treats a
        // missing or blank value as "resolve again".
        resetTarget?.let {
            outState.putString(STATE_TARGET_VALUE, it.value)
            outState.putBoolean(STATE_TARGET_EMAIL, it.email)
        }
        super.onSaveInstanceState(outState)
    }

    private fun bindViews() {
        currentPasswordInput = findViewById(R.id.etPasswordCurrent)
        currentPasswordLayout = findViewById(R.id.tilPasswordCurrent)
        codeInput = findViewById(R.id.etPasswordCode)
        codeLayout = findViewById(R.id.tilPasswordCode)
        newPasswordInput = findViewById(R.id.etPasswordNew)
        newPasswordLayout = findViewById(R.id.tilPasswordNew)
        description = findViewById(R.id.tvPasswordDescription)
        destination = findViewById(R.id.tvPasswordCodeDestination)
        verifyButton = findViewById(R.id.btnPasswordVerify)
        resendButton = findViewById(R.id.btnPasswordResend)
        updateButton = findViewById(R.id.btnPasswordUpdate)
        resetGroup = findViewById(R.id.passwordResetGroup)
        progress = findViewById(R.id.changePasswordProgress)
        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener { finish() }
    }

    private fun updateDestinationText() {
        val target = resetTarget
        // The destination line is shown only once all three hold: password verified, code
        // requested and a known target.
        if (!passwordVerified || !codeRequested || target == null) {
            destination.visibility = View.GONE
            destination.text = null
            return
        }
        destination.visibility = View.VISIBLE
        val masked = if (target.email) UserInfoActivity.maskEmail(target.value) else UserInfoActivity.maskPhone(target.value)
        destination.text = getString(R.string.account_code_sent_to, masked)
    }

    private fun applyStepState(animate: Boolean) {
        currentPasswordLayout.visibility = if (passwordVerified) View.GONE else View.VISIBLE
        verifyButton.visibility = if (passwordVerified) View.GONE else View.VISIBLE
        resetGroup.visibility = if (passwordVerified) View.VISIBLE else View.GONE
        description.setText(
            if (passwordVerified) R.string.account_change_password_ready_description
            else R.string.account_change_password_description,
        )
        updateDestinationText()
        // The slide-in runs only on the switch to the reset step, starting 12 pixels low and
        // transparent and settling over 220 ms.
        if (animate && passwordVerified) {
            resetGroup.alpha = 0f
            resetGroup.translationY = 12f
            resetGroup.animate().alpha(1f).translationY(0f).setDuration(220L).start()
        }
        refreshButtonStates()
    }

    /**
     * Rebuilds the countdown from resendAvailableAt, so it works both after a fresh send and after
     * recreation with a saved deadline.
     */
    private fun restartResendTimer() {
        countdownTimer?.cancel()
        // Negative remainders clamp to zero, so an expired deadline resets the button to its send
        // label at once.
        val remaining = (resendAvailableAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        if (remaining <= 0L) {
            resendAvailableAt = 0L
            resendButton.setText(R.string.auth_send_code)
            refreshButtonStates()
            return
        }
        // Seconds are rounded up: 60000 ms shows 60, and 1500 ms shows 2, so the label never shows
        // 0 while the cooldown is still running.
        resendButton.text = getString(R.string.auth_resend_seconds, (remaining + 999L) / 1000L)
        countdownTimer = object : CountDownTimer(remaining, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                resendButton.text = getString(
                    R.string.auth_resend_seconds,
                    (millisUntilFinished + 999L) / 1000L,
                )
                refreshButtonStates()
            }

            override fun onFinish() {
                resendAvailableAt = 0L
                resendButton.setText(R.string.auth_send_code)
                refreshButtonStates()
            }
        }.start()
        refreshButtonStates()
    }

    private fun verifyCurrentPassword() {
        // Leaves early while a request is in flight, after success, or when the field fails local
        // validation; no network call is made in these cases.
        if (loading || passwordVerified || !validatePassword(currentPasswordInput, currentPasswordLayout)) {
            return
        }
        // The target is looked up again here, replacing any restored one, so the account's current
        // email or phone is used.
        val target = resolveResetTarget()
        if (target == null) {
            showErrorToast(getString(R.string.account_bind_required_for_password))
            return
        }
        // Phone-based resets need a China region code; email targets skip this check.
        if (!target.email && !PhoneRegionPolicy.isChinaRegion(regionCode)) {
            showErrorToast(getString(R.string.account_phone_region_unsupported))
            return
        }
        resetTarget = target
        setLoading(true)
        ThingHomeSdk.getUserInstance().checkEmailPassword(
            currentPasswordInput.text.toString(),
            object : ICheckAccountCallback {
                override fun onSuccess() {
                    // The flag is set before applyStepState so the reset group appears, and the
                    // code is requested at once with focus moved to the code field.
                    passwordVerified = true
                    currentPasswordInput.text?.clear()
                    setLoading(false)
                    applyStepState(animate = true)
                    sendResetCode(focusCode = true)
                }

                override fun onError(code: String?, error: String?) {
                    setLoading(false)
                    currentPasswordLayout.error =
                        error?.takeIf { it.isNotBlank() } ?: getString(R.string.account_password_incorrect)
                    // Posting the focus call defers it until the error layout has updated.
                    currentPasswordInput.post { focusAndShowKeyboard(currentPasswordInput) }
                }
            },
        )
    }

    private fun sendResetCode(focusCode: Boolean) {
        // Codes can be requested only after verification, and only one request may be in flight.
        if (loading || !passwordVerified) return
        // A call during the cooldown returns silently; the resend button is also disabled then by
        // refreshButtonStates.
        if ((resendAvailableAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L) > 0L) return
        val target = resetTarget ?: resolveResetTarget()
        if (target == null) {
            showErrorToast(getString(R.string.account_bind_required_for_password))
            return
        }
        setLoading(true)
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
            target.value,
            "",
            regionCode,
            3,
            object : IResultCallback {
                override fun onSuccess() {
                    codeRequested = true
                    codeLayout.error = null
                    setLoading(false)
                    updateDestinationText()
                    // A 60-second cooldown on a monotonic clock, so wall-clock changes do not
                    // shorten or extend it.
                    resendAvailableAt = SystemClock.elapsedRealtime() + 60_000L
                    restartResendTimer()
                    if (focusCode) codeInput.post { focusAndShowKeyboard(codeInput) }
                }

                override fun onError(code: String?, error: String?) {
                    setLoading(false)
                    showErrorToast(error)
                }
            },
        )
    }

    private fun submitReset() {
        if (loading || !passwordVerified) return
        val target = resetTarget ?: return
        // Submitting before any code was sent shows the error on the code field and moves focus to
        // the send button.
        if (!codeRequested) {
            codeLayout.error = getString(R.string.account_password_request_code_first)
            resendButton.requestFocus()
            return
        }
        // Both validations run before the check, so errors on both fields appear together.
        val codeOk = validateCode(codeInput, codeLayout)
        val passwordOk = validatePassword(newPasswordInput, newPasswordLayout)
        if (!codeOk || !passwordOk) return
        hideKeyboard()
        setLoading(true)
        val callback = object : IResetPasswordCallback {
            override fun onSuccess() {
                setLoading(false)
                Toast.makeText(
                    this@ChangePasswordActivity,
                    R.string.account_password_changed,
                    Toast.LENGTH_SHORT,
                ).show()
                setResult(RESULT_OK)
                finish()
            }

            override fun onError(code: String?, error: String?) {
                setLoading(false)
                showErrorToast(error)
            }
        }
        val code = codeInput.text.toString()
        val password = newPasswordInput.text.toString()
        // The same callback serves both reset calls; the email flag set during target resolution
        // picks which one runs.
        if (target.email) {
            ThingHomeSdk.getUserInstance().resetEmailPassword(regionCode, target.value, code, password, callback)
        } else {
            ThingHomeSdk.getUserInstance().resetPhonePassword(regionCode, target.value, code, password, callback)
        }
    }

    private fun refreshButtonStates() {
        // Returns early while the views are not yet bound, since the button fields are lateinit.
        if (!::verifyButton.isInitialized) return
        currentPasswordInput.isEnabled = !loading && !passwordVerified
        codeInput.isEnabled = !loading && passwordVerified
        newPasswordInput.isEnabled = !loading && passwordVerified
        verifyButton.isEnabled = !loading && !passwordVerified
        // Resend becomes available only after verification, while idle, and once the cooldown has
        // fully elapsed.
        resendButton.isEnabled =
            !loading && passwordVerified && (resendAvailableAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L) <= 0L
        // Update stays disabled until a code was sent successfully at least once.
        updateButton.isEnabled = !loading && passwordVerified && codeRequested
    }

    /**
     * Every request start and end goes through here, so the spinner and the enabled states change
     * together.
     */
    private fun setLoading(isLoading: Boolean) {
        loading = isLoading
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        refreshButtonStates()
    }

    /**
     * Order of preference: a valid email in the email field, then an email-shaped username, then
     * the mobile number. Null is returned when there is no user or none of these qualifies.
     */
    private fun resolveResetTarget(): ResetTarget? {
        val user = ThingHomeSdk.getUserInstance().user ?: return null
        user.email.orEmpty().trim().takeIf { Patterns.EMAIL_ADDRESS.matcher(it).matches() }?.let {
            return ResetTarget(it, true)
        }
        user.username.orEmpty().trim().takeIf { Patterns.EMAIL_ADDRESS.matcher(it).matches() }?.let {
            return ResetTarget(it, true)
        }
        // Keep digits only and drop a leading China country code from long numbers
        val phone = user.mobile.orEmpty()
            .filter { it.isDigit() }
            .let { number ->
                when {
                    // Only numbers longer than 11 digits are stripped: "008613812345678" (15
                    // digits) becomes "13812345678", "8613812345678" (13) loses "86", and a short
                    // number such as "86123" stays as it is.
                    number.startsWith("0086") && number.length > 11 -> number.drop(4)
                    number.startsWith("86") && number.length > 11 -> number.drop(2)
                    else -> number
                }
            }
        // After stripping, a phone number must have 6 to 15 digits; "86123" has 5, so no target
        // results.
        return phone.takeIf { it.length in 6..15 }?.let { ResetTarget(it, false) }
    }

    /**
     * The user's phone code without a plus sign, or "86" when it is missing or blank.
     */
    private val regionCode: String
        get() = PhoneRegionPolicy.stripPlusPrefix(ThingHomeSdk.getUserInstance().user?.phoneCode)
            .takeIf { it.isNotBlank() }
            ?: "86"

    /**
     * Bundle keys for the fields saved in onSaveInstanceState.
     */
    companion object {
        private const val STATE_PASSWORD_VERIFIED = "password_change_verified"
        private const val STATE_CODE_REQUESTED = "password_change_code_requested"
        private const val STATE_RESEND_AVAILABLE_AT = "password_change_resend_available_at"
        private const val STATE_TARGET_VALUE = "password_change_target_value"
        private const val STATE_TARGET_EMAIL = "password_change_target_email"
    }
}
