/*
 * Runs a flow that binds a new email or phone number to the signed-in account, or changes the one
 * already bound, through the user SDK. In change mode the user first re-enters the current
 * password; only then is the new-account step shown. Sending a code records the normalized account
 * in verificationTarget and opens a 60-second resend window. Submitting is allowed only while the
 * typed account still equals that target, and success shows a toast, sets RESULT_OK and finishes.
 * The busy, passwordVerified, verificationTarget and resendAvailableAt fields drive every button's
 * enabled state, and the last three survive recreation through the saved instance state.
 */
package com.tuya.appsdk.sample.user.info

import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import com.calverex.smart.android.user.api.ICheckAccountCallback
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.tuya.appsdk.sample.user.auth.AuthBaseActivity
import com.tuya.appsdk.sample.user.auth.PhoneRegionPolicy
import java.util.Locale

/**
 * 邮箱和手机号账号绑定请求。
 * 手机号只支持中国大陆区域。
 */
class AccountBindingActivity : AuthBaseActivity() {

    private lateinit var currentPassword: TextInputEditText
    private lateinit var currentPasswordLayout: TextInputLayout
    private lateinit var newAccount: TextInputEditText
    private lateinit var newAccountLayout: TextInputLayout
    lateinit var verificationCode: TextInputEditText
    lateinit var verificationCodeLayout: TextInputLayout
    private lateinit var verificationGroup: View
    private lateinit var accountGroup: View
    private lateinit var verifyButton: MaterialButton
    private lateinit var sendCodeButton: MaterialButton
    private lateinit var confirmButton: MaterialButton
    private lateinit var progress: ProgressBar

    /**
     * True once the current password has been accepted, or from the start when not in change mode.
     * It gates the send-code and confirm actions.
     */
    private var passwordVerified: Boolean = false
    /**
     * Set only through setBusy while an SDK request is in flight. Every action returns early while
     * it is true, so a second tap cannot start a parallel request.
     */
    private var busy: Boolean = false
    /**
     * The normalized account that the last code was sent to, or null. Editing the account field to
     * a different value resets it, so a code cannot be submitted for an account it was not sent
     * to.
     */
    var verificationTarget: String? = null
    /**
     * An elapsedRealtime timestamp in milliseconds at which resending is allowed again. Zero means
     * no countdown is running.
     */
    var resendAvailableAt: Long = 0L
    private var countDownTimer: CountDownTimer? = null

    // 这个开关决定本页是“绑定新的账号”还是“修改已绑定账号”。两者主要收口到服务端接口上：
    // 绑定新的邮箱/手机号用的是 bindMobile / bindEmail，而修改账号用的是 changeUserName。
    private val isChangingAccount: Boolean by lazy {
        intent.getBooleanExtra("account_change_mode", false)
    }

    // type 决定当前流程是邮箱还是手机号。页面上不同文案、输入框类型和校验规则，最终都是围绕这个字段展开。
    val isPhoneMode: Boolean
        get() = intent.getStringExtra(EXTRA_ACCOUNT_TYPE) == "phone"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.account_activity_binding)

        currentPassword = findViewById(R.id.etCurrentPassword)
        currentPasswordLayout = findViewById(R.id.tilCurrentPassword)
        newAccount = findViewById(R.id.etNewAccount)
        newAccountLayout = findViewById(R.id.tilNewAccount)
        verificationCode = findViewById(R.id.etBindingCode)
        verificationCodeLayout = findViewById(R.id.tilBindingCode)
        verificationGroup = findViewById(R.id.passwordVerificationGroup)
        accountGroup = findViewById(R.id.newAccountGroup)
        verifyButton = findViewById(R.id.btnVerifyIdentity)
        sendCodeButton = findViewById(R.id.btnBindingCode)
        confirmButton = findViewById(R.id.btnConfirmBinding)
        progress = findViewById(R.id.accountBindingProgress)

        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener {
            finish()
        }

        // With no saved state, passwordVerified starts as the inverse of the change flag, so the
        // bind flow skips the password step entirely.
        passwordVerified = savedInstanceState?.getBoolean(STATE_PASSWORD_VERIFIED) ?: !isChangingAccount
        verificationTarget = savedInstanceState?.getString(STATE_VERIFICATION_TARGET)
        resendAvailableAt = savedInstanceState?.getLong(STATE_RESEND_AVAILABLE_AT) ?: 0L

        // This check runs after state is restored but before any UI text is set, so an unsupported
        // phone flow closes without configuring the page.
        if (isPhoneMode && !PhoneRegionPolicy.isChinaRegion(regionCode)) {
            // 非中国大陆区域不放行手机号绑定，直接提示并退出当前流程。
            Toast.makeText(this, R.string.account_phone_region_unsupported, Toast.LENGTH_LONG).show()
            finish()
            return
        }

        val titleRes = when {
            isPhoneMode && isChangingAccount -> R.string.account_change_phone
            isPhoneMode -> R.string.account_bind_phone
            isChangingAccount -> R.string.account_change_email
            else -> R.string.account_bind_email
        }
        findViewById<MaterialToolbar>(R.id.topAppBar).setTitle(titleRes)
        findViewById<TextView>(R.id.tvBindingDescription).setText(
            if (isChangingAccount) R.string.account_change_description else R.string.account_bind_description
        )
        newAccountLayout.hint = getString(
            if (isPhoneMode) R.string.account_phone_hint else R.string.account_email_hint
        )
        // Only the keyboard type differs here; validateNewAccount applies the actual format rules.
        newAccount.inputType = if (isPhoneMode) {
            InputType.TYPE_CLASS_PHONE
        } else {
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        newAccount.imeOptions = EditorInfo.IME_ACTION_DONE
        confirmButton.setText(titleRes)
        // Runs without animation so a recreated page shows the correct step immediately.
        updateStepVisibility(animate = false)

        bindErrorClearing(currentPassword, currentPasswordLayout)
        bindErrorClearing(verificationCode, verificationCodeLayout)
        // The watcher compares the normalized input, not the raw text. For example, adding spaces
        // to a phone number that normalizes to the same digits keeps the sent code valid.
        newAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (newAccountLayout.error != null) newAccountLayout.error = null
                val target = verificationTarget
                // A changed account drops the target, the typed code and the "code sent" hint,
                // which disables confirm until a new code is requested.
                if (target != null && newAccountInput != target) {
                    verificationTarget = null
                    verificationCode.text?.clear()
                    verificationCodeLayout.helperText = null
                }
                updateButtonStates()
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        verifyButton.setOnClickListener { verifyCurrentPassword() }
        sendCodeButton.setOnClickListener { sendVerificationCode() }
        confirmButton.setOnClickListener { submitBinding() }
        currentPassword.setOnEditorActionListener { _, _, _ ->
            verifyCurrentPassword()
            true
        }
        newAccount.setOnEditorActionListener { _, _, _ ->
            sendVerificationCode()
            true
        }
        verificationCode.setOnEditorActionListener { _, _, _ ->
            submitBinding()
            true
        }

        // Because resendAvailableAt uses the elapsedRealtime clock, a restored value keeps
        // counting down correctly across recreation, and this call resumes the timer and the
        // button label.
        refreshCountdown()
        updateButtonStates()
        animateFadeIn(findViewById(R.id.accountBindingContent))
    }

    override fun onDestroy() {
        // 这里需要销毁倒计时对象，避免内存泄漏
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

    /**
     * These three values are the only state written here. The typed text is left to the views' own
     * state saving.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(STATE_PASSWORD_VERIFIED, passwordVerified)
        outState.putString(STATE_VERIFICATION_TARGET, verificationTarget)
        outState.putLong(STATE_RESEND_AVAILABLE_AT, resendAvailableAt)
        super.onSaveInstanceState(outState)
    }

    private val newAccountInput: String
        // 邮箱统一做小写和去空格，手机号输入框里允许用户粘贴带空格、连字符或 +86 前缀的号码，真正请求前只保留数字并去掉 86/0086 前缀。
        get() = newAccount.text?.toString().orEmpty().trim().let { value ->
            if (isPhoneMode) {
                normalizePhoneDigits(value)
            } else {
                value.lowercase(Locale.ROOT)
            }
        }

    /**
     * Returns an empty string when there is no user or the field is missing. validateNewAccount
     * compares against this only in change mode.
     */
    private fun getCurrentAccount(): String {
        val user = ThingHomeSdk.getUserInstance().getUser()
        return if (isPhoneMode) user?.mobile.orEmpty() else user?.email.orEmpty()
    }

    /**
     * The result arrives only through the callback; setBusy(true) blocks repeated taps and the IME
     * action until one of the two branches clears it.
     */
    private fun verifyCurrentPassword() {
        if (busy || passwordVerified || !validatePassword(currentPassword, currentPasswordLayout)) return
        setBusy(true)
        // 验证当前的密码
        ThingHomeSdk.getUserInstance().checkEmailPassword(
            currentPassword.text.toString(),
            object : ICheckAccountCallback {
                override fun onError(code: String?, error: String?) {
                    // 密码验证错误，显示错误信息
                    setBusy(false)
                    // The server message is shown when it is non-blank; otherwise a local
                    // "incorrect password" string is used.
                    currentPasswordLayout.error = error?.takeIf { it.isNotBlank() }
                        ?: getString(R.string.account_password_incorrect)
                    // Focus is requested in a post so it runs after the busy state has re-enabled
                    // the field.
                    currentPassword.post {
                        currentPassword.requestFocus()
                    }
                }

                override fun onSuccess() {
                    // 密码验证成功后，进入填写新账号的步骤
                    passwordVerified = true
                    // The password is cleared once accepted, so the on-screen field does not keep
                    // holding it.
                    currentPassword.text?.clear()
                    setBusy(false)
                    updateStepVisibility(animate = true)
                    newAccount.post {
                        newAccount.requestFocus()
                    }
                }
            }
        )
    }

    private fun sendVerificationCode() {
        if (busy) return
        if (!passwordVerified) return
        // Milliseconds are rounded up to whole seconds. For example, 59,001 ms left gives 60, 1 ms
        // gives 1, and a past time gives 0. Any value above zero blocks sending.
        val remainingSeconds = ((resendAvailableAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L) + 999L) / 1000L
        if (remainingSeconds > 0) return
        if (!validateNewAccount()) return

        // The value is captured before the request, so the success action records the account the
        // code was actually sent to, even if the field is edited while waiting.
        val target = newAccountInput
        setBusy(true)
        // 数据校验通过。就可以去请求验证码了
        val callback = AccountBindingResultCallback(
            onSuccessAction = {
                // 验证码发送成功
                verificationTarget = target
                verificationCode.text?.clear()
                verificationCodeLayout.error = null
                verificationCodeLayout.helperText = getString(R.string.auth_code_sent, target)
                setBusy(false)
                // Resend opens 60 s later on the elapsedRealtime clock.
                resendAvailableAt = SystemClock.elapsedRealtime() + 60_000L
                refreshCountdown()
                verificationCode.post { verificationCode.requestFocus() }
            },
            onFailureAction = {
                // 验证码发送失败，不开启倒计时
                setBusy(false)
            },
            activity = this,
        )
        // Change mode, phone binding and email binding each call a different SDK method, and all
        // three use the same regionCode as the later submit step.
        if (isChangingAccount) {
            // 修改账号的接口
            ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(
                target,
                "",
                regionCode,
                7,
                callback
            )
        } else if (isPhoneMode) {
            // 绑定手机号的接口
            ThingHomeSdk.getUserInstance().sendBindVerifyCode(regionCode, target, callback)
        } else {
            // 绑定邮箱的接口
            ThingHomeSdk.getUserInstance().sendBindVerifyCodeWithEmail(regionCode, target, callback)
        }
    }

    /**
     * The guards run in order: busy or unverified, then account format, then code-sent match, then
     * code format. Each failure marks its own field and stops before any request.
     */
    private fun submitBinding() {
        if (busy || !passwordVerified) return
        if (!validateNewAccount()) return

        // 再检查一次用户是否验证码已经发送了，防止其跳过验证码步骤就直接提交
        val target = newAccountInput
        // This catches a missing code request and also an account edited since the code was sent.
        if (verificationTarget != target) {
            verificationCodeLayout.error = getString(R.string.account_request_code_first)
            sendCodeButton.requestFocus()
            return
        }
        if (!validateCode(verificationCode, verificationCodeLayout)) return

        hideKeyboard()
        setBusy(true)
        // 验证码校验通过。就可以提交绑定手机号和邮箱的绑定请求了
        val callback = AccountBindingResultCallback(
            onSuccessAction = {
                finishAfterBinding(this)
            },
            onFailureAction = {
                setBusy(false)
            },
            activity = this,
        )
        // The raw code text is sent; validateCode has already checked it.
        val code = verificationCode.text.toString()
        // Each branch pairs with the send branch above. changeUserName and bindEmail also receive
        // the current user's sid, or an empty string when there is none.
        if (isChangingAccount) {
            ThingHomeSdk.getUserInstance().changeUserName(
                regionCode,
                code,
                ThingHomeSdk.getUserInstance().user?.sid.orEmpty(),
                target,
                callback
            )
        } else if (isPhoneMode) {
            ThingHomeSdk.getUserInstance().bindMobile(regionCode, target, code, callback)
        } else {
            ThingHomeSdk.getUserInstance().bindEmail(
                regionCode,
                target,
                code,
                ThingHomeSdk.getUserInstance().user?.sid.orEmpty(),
                callback
            )
        }
    }

    /**
     * Exactly one error message, or null, is written to the layout, and the first matching case in
     * the when wins. The result is read back from that error.
     */
    private fun validateNewAccount(): Boolean {
        val value = newAccountInput
        // 如果是空的。就提示必填
        newAccountLayout.error = when {
            // Example: in phone mode, "13912345678" passes the pattern, while "12912345678" fails
            // because the second digit must be 3 to 9.
            value.isBlank() -> getString(R.string.auth_account_required)
            // 如果是手机号就检查是否符合11位大陆手机号。这里需要大家自行根据
            // 业务服务端支持的手机号区域去设定正则表达式
            isPhoneMode && !Regex("1[3-9]\\d{9}").matches(value) -> getString(R.string.account_phone_invalid)
            // 检查是否符合邮箱号规则 XXX@XXX.XXX
            !isPhoneMode && !isEmailAddress(value) -> getString(R.string.account_email_invalid)
            // 更换邮箱/手机号的时候，检查是否和当前已经绑定的手机号/邮箱名相同，相同提示用户
            isChangingAccount && value == if (isPhoneMode) {
                // The stored account is normalized the same way as the input, so a bound "+86
                // 139…" still counts as identical to a typed "139…".
                normalizePhoneDigits(getCurrentAccount())
            } else {
                getCurrentAccount().trim().lowercase(Locale.ROOT)
            } -> getString(
                if (isPhoneMode) R.string.account_phone_unchanged else R.string.account_email_unchanged
            )
            else -> null
        }
        val valid = newAccountLayout.error == null
        // Focus moves to the account field so the shown error is next to the cursor.
        if (!valid) newAccount.requestFocus()
        return valid
    }

    /**
     * Exactly one of the two groups is visible at a time: the password step while in change mode
     * and unverified, and the account step otherwise.
     */
    private fun updateStepVisibility(animate: Boolean) {
        // 根据是否已验证当前密码，切换显示密码验证步骤或新账号填写步骤
        val needsCurrentPassword = isChangingAccount && !passwordVerified
        verificationGroup.isVisible = needsCurrentPassword
        accountGroup.isVisible = !needsCurrentPassword
        findViewById<TextView>(R.id.tvBindingDescription).setText(
            if (needsCurrentPassword) R.string.account_change_description
            else if (isChangingAccount) R.string.account_change_ready_description
            else R.string.account_bind_description
        )
        // The account group slides 12 px up while fading in over 220 ms, and only when moving to
        // that step after verification.
        if (animate && !needsCurrentPassword) {
            accountGroup.alpha = 0f
            accountGroup.translationY = 12f
            accountGroup.animate().alpha(1f).translationY(0f).setDuration(220).start()
        }
        updateButtonStates()
    }

    /**
     * All enabled states are recomputed from the shared fields in one place. This is called after
     * every change to busy, the target or the countdown.
     */
    private fun updateButtonStates() {
        // Returns quietly if the views are not yet bound, since reading an unset lateinit property
        // would throw.
        if (!::verifyButton.isInitialized) return
        val countdownSeconds = ((resendAvailableAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L) + 999L) / 1000L
        verifyButton.isEnabled = !busy && !passwordVerified
        sendCodeButton.isEnabled = !busy && passwordVerified && countdownSeconds <= 0L
        // Confirm needs a sent code. The exact account match is rechecked in submitBinding.
        confirmButton.isEnabled = !busy && passwordVerified && verificationTarget != null
        currentPassword.isEnabled = !busy
        newAccount.isEnabled = !busy
        verificationCode.isEnabled = !busy
    }

    /**
     * Any running timer is cancelled first, so repeated calls never leave two timers updating the
     * button.
     */
    fun refreshCountdown() {
        // 清理上个倒计时的时刻
        countDownTimer?.cancel()
        // 计算当前剩余时间
        val remaining = (resendAvailableAt - SystemClock.elapsedRealtime()).coerceAtLeast(0L)
        // An expired deadline is reset to zero, so the saved state no longer carries a stale
        // countdown.
        if (remaining <= 0L) {
            resendAvailableAt = 0L
            sendCodeButton.setText(R.string.auth_send_code)
            updateButtonStates()
            return
        }
        val seconds = (remaining + 999L) / 1000L
        sendCodeButton.text = getString(R.string.auth_resend_seconds, seconds)
        // The timer runs for the exact remaining milliseconds and ticks every second. The label
        // uses the same round-up as elsewhere, so it shows 60 down to 1.
        countDownTimer = object : CountDownTimer(remaining, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val sec = (millisUntilFinished + 999L) / 1000L
                sendCodeButton.text = getString(R.string.auth_resend_seconds, sec)
                updateButtonStates()
            }

            override fun onFinish() {
                // This mirrors the expiry branch above: reset the deadline, restore the label and
                // re-enable sending.
                resendAvailableAt = 0L
                sendCodeButton.setText(R.string.auth_send_code)
                updateButtonStates()
            }
        }.start()
        updateButtonStates()
    }

    /**
     * This is the single place that toggles the progress bar, and it always refreshes the button
     * states afterwards.
     */
    fun setBusy(value: Boolean) {
        busy = value
        progress.isVisible = value
        updateButtonStates()
    }

    // 无论成功还是失败都结束绑定流程
    private class RefreshUserCallback(
        private val activity: AccountBindingActivity,
    ) : IResultCallback {
        override fun onError(code: String?, error: String?) {
            finishAfterBinding(activity)
        }

        override fun onSuccess() {
            finishAfterBinding(activity)
        }
    }

    /**
     * Adapts the SDK result callback to two lambdas. On error it first shows the server message
     * through showErrorToast and then runs the failure action, which clears busy.
     */
    private class AccountBindingResultCallback(
        private val onSuccessAction: () -> Unit,
        private val activity: AccountBindingActivity,
        private val onFailureAction: () -> Unit,
    ) : IResultCallback {
        override fun onError(code: String?, error: String?) {
            activity.showErrorToast(error)
            onFailureAction()
        }

        override fun onSuccess() {
            onSuccessAction()
        }
    }

    companion object {
        private const val EXTRA_ACCOUNT_TYPE = "account_type"
        const val SETTING_PHONE = "phone"
        const val SETTING_EMAIL = "email"
        const val EXTRA_ACTION = "account_action"
        const val ACTION_BIND_PHONE = "bind_phone"
        const val ACTION_BIND_EMAIL = "bind_email"

        /** Opens the binding page for [type], [SETTING_PHONE] or [SETTING_EMAIL]. */
        fun createIntent(context: android.content.Context, type: String): android.content.Intent =
            android.content.Intent(context, AccountBindingActivity::class.java).putExtra(EXTRA_ACCOUNT_TYPE, type)
        /**
         * Keys for the three values written in onSaveInstanceState and read back in onCreate.
         */
        private const val STATE_PASSWORD_VERIFIED = "account_password_verified"
        private const val STATE_VERIFICATION_TARGET = "account_verification_target"
        private const val STATE_RESEND_AVAILABLE_AT = "account_resend_available_at"

        // 绑定收口方法
        private fun finishAfterBinding(activity: AccountBindingActivity) {
            activity.setBusy(false)
            val successRes = when {
                activity.isPhoneMode && activity.isChangingAccount -> R.string.account_phone_changed
                activity.isPhoneMode -> R.string.account_phone_bound
                activity.isChangingAccount -> R.string.account_email_changed
                else -> R.string.account_email_bound
            }
            Toast.makeText(activity, successRes, Toast.LENGTH_SHORT).show()
            activity.setResult(RESULT_OK)
            activity.finish()
        }

        // 手机号和邮箱两条流程虽然交互相似，但请求参数不完全一样。这里统一从当前登录用户里拿 regionCode，
        // 保证发送验证码和提交绑定时使用的是同一个区域。
        private val regionCode: String
            get() {
                // Uses the signed-in user's phoneCode after PhoneRegionPolicy.stripPlusPrefix, and
                // falls back to "86" when that result is blank. Because it is read anew on each
                // call, sending and submitting both use the current user's value.
                val phoneCode = PhoneRegionPolicy.stripPlusPrefix(
                    ThingHomeSdk.getUserInstance().getUser()?.phoneCode
                )
                    .takeIf { it.isNotBlank() }
                    ?: "86"
                return phoneCode
            }

        /**
         * Keeps only digit characters, then removes a leading 0086 or 86 only when more than 11
         * digits remain, so a bare 11-digit number is returned unchanged. Example:
         * "008613912345678" has 15 digits and becomes "13912345678". The 0086 case is tested
         * first, so that prefix is never only partly removed.
         */
        private fun normalizePhoneDigits(value: String): String {
            val digits = value.filter { it.isDigit() }
            return when {
                digits.startsWith("0086") && digits.length > 11 -> digits.drop(4)
                digits.startsWith("86") && digits.length > 11 -> digits.drop(2)
                else -> digits
            }
        }
    }
}
