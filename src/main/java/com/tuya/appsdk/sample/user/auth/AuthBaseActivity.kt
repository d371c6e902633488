/*
 * Base activity shared by the auth screens: it keeps the chosen country, validates account,
 * password and code fields, and runs the resend countdown for the send-code button. The country
 * comes from saved instance state in onCreate, from the picker result, or from the detected
 * default region once setupCountryPicker runs. Every country change goes through the country field
 * and then the onCountryChanged hook, so subclasses react to the new value. The validators write
 * their message into a TextInputLayout and focus the failing field, and bindErrorClearing removes
 * that message on the next edit. The countdown timer is held in codeTimer and cancelled in
 * onDestroy.
 */
package com.tuya.appsdk.sample.user.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sytanix.R
import java.util.Locale

/**
 * Auth module base screen.
 *
 * Cross-page concerns shared by every auth screen: keyboard handling, field validation and
 * error binding, country picking and the send-code/resend countdown. Specific page behavior
 * lives in each subclass.
 *
 * UI behavior notes:
 * - Lifecycle: pages can use [getCountryCode] before country picker initialization; fallback is the detected default region
 * - Countdown restores button enable-state in onFinish
 */
abstract class AuthBaseActivity : AppCompatActivity() {
    /**
     * One selectable country; toString is the text shown in the country field, so name "Name" with
     * code "1" shows as "Name  (+1)".
     */
    data class Country(
        val name: String,
        val code: String,
        val iso: String,
    ) {
        override fun toString(): String = "$name  (+$code)"
    }

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the activity result API requires.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            // Only RESULT_OK carries a pick, and it must include all three extras. Any other
            // result, such as a back press, leaves the current country unchanged.
            Activity.RESULT_OK -> {
                // Each getStringExtra is forced with !!, so a RESULT_OK reply that lacks any of
                // the three extras throws here instead of picking a country.
                val picked = Country(
                    it.data?.getStringExtra(CountryPickerActivity.EXTRA_COUNTRY_NAME)!!,
                    it.data?.getStringExtra(CountryPickerActivity.EXTRA_COUNTRY_CODE)!!,
                    it.data?.getStringExtra(CountryPickerActivity.EXTRA_COUNTRY_ISO)!!
                )
                // Stored before the hook runs, so getCountryCode inside onCountryChanged already
                // returns the new dial code.
                country = picked
                // Passing false as the filter flag sets the text without running the dropdown
                // filter.
                countryView?.setText(picked.toString(), false)
                onCountryChanged(picked)
            }
        }
    }
    /**
     * Null until setupCountryPicker binds a field; picker results before that update only the
     * country value.
     */
    var countryView: MaterialAutoCompleteTextView? = null
    var country: Country? = null
    /**
     * Holds the running send-code countdown and is null when none is active.
     */
    var codeTimer: CountDownTimer? = null

    /**
     * Current country dial code without "+".
     *
     * Fallback policy: if uninitialized (or user has not selected a country), use the detected default region.
     */
    fun getCountryCode(): String = country?.code ?: CountryRegionDefaults.detectRegion(this).dialCode

    fun hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so it returns
        // silently.
        val focused = currentFocus ?: return
        ContextCompat.getSystemService(this, InputMethodManager::class.java)?.hideSoftInputFromWindow(focused.windowToken, 0)
    }

    /** Moves focus to the field and brings up the keyboard for it. */
    fun focusAndShowKeyboard(view: View) {
        view.requestFocus()
        ContextCompat.getSystemService(this, InputMethodManager::class.java)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The verification code type a screen sends; registration overrides it. */
    open val pageType: Int = 0

    /**
     * Hook called once from setupCountryPicker and again after each successful pick; it does
     * nothing by default.
     */
    open fun onCountryChanged(country: Country) {
    }

    /**
     * Builds the agreement sentence from string resources and turns the first occurrence of each
     * document name into a link; if a name is not found in the formatted text, that link is simply
     * skipped.
     */
    fun setupAgreementText(agreement: TextView, checkBox: MaterialCheckBox) {
        val serviceName = getString(R.string.auth_user_agreement)
        val privacyName = getString(R.string.auth_privacy_policy)
        val fullText = getString(R.string.auth_agreement_prefix, serviceName, privacyName)
        val span = SpannableString(fullText)
        val serviceStart = fullText.indexOf(serviceName)
        if (serviceStart >= 0) {
            span.setSpan(object : ClickableSpan() {
                // Opens the legal page screen with the "page" extra set to "service"; the privacy
                // span below sends "privacy".
                override fun onClick(widget: View) {
                    startActivity(
                        Intent(this@AuthBaseActivity, LegalWebViewActivity::class.java)
                            .putExtra("page", "service")
                    )
                }

                // Draws the linked words in the primary color, underlined and bold, instead of the
                // default link style.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.auth_primary)
                    ds.isUnderlineText = true
                    ds.isFakeBoldText = true
                }
            }, serviceStart, serviceStart + serviceName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val privacyStart = fullText.indexOf(privacyName)
        if (privacyStart >= 0) {
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startActivity(
                        Intent(this@AuthBaseActivity, LegalWebViewActivity::class.java)
                            .putExtra("page", "privacy")
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = getColor(R.color.auth_primary)
                    ds.isUnderlineText = true
                    ds.isFakeBoldText = true
                }
            }, privacyStart, privacyStart + privacyName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        agreement.text = span
        // ClickableSpan clicks only fire with a LinkMovementMethod; the transparent highlight
        // hides the tap background.
        agreement.movementMethod = LinkMovementMethod.getInstance()
        agreement.highlightColor = Color.TRANSPARENT
        agreement.setOnLongClickListener(AuthLongClickListener())
        // Checking the box clears the agreement error, while unchecking leaves any error as it is.
        checkBox.setOnClickListener {
            if (checkBox.isChecked) agreement.error = null
        }
    }

    /**
     * Keeps a country already restored or picked and detects the default region only when none is
     * set, so a rotation does not reset the user's choice.
     */
    fun setupCountryPicker(view: MaterialAutoCompleteTextView) {
        country = country ?: CountryRegionDefaults.detectRegion(this).let {
            Country(it.name, it.dialCode, it.iso)
        }
        countryView = view
        view.setText(country.toString(), false)
        // Called right away so the subclass sees the initial country without waiting for a pick.
        onCountryChanged(country!!)
        val listener = View.OnClickListener {
            resultLauncher.launch(Intent(this, CountryPickerActivity::class.java))
        }
        view.setOnClickListener(listener)
        // Walks up the view's ancestors and takes the nearest TextInputLayout; if there is none,
        // only the field itself opens the picker.
        val textInputLayout = generateSequence<ViewParent>(view.parent) { it.parent }
            .filterIsInstance<TextInputLayout>()
            .firstOrNull()
        // The end icon opens the country picker as well.
        textInputLayout?.setEndIconOnClickListener(listener)
    }

    /**
     * Null, empty or whitespace-only messages fall back to the generic request-failed text.
     */
    fun showErrorToast(message: String?) {
        val text = message
            ?.takeIf { it.isNotBlank() }
            ?: getString(R.string.auth_request_failed)
        Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = savedInstanceState?.getString("auth_country_name").orEmpty()
        val code = savedInstanceState?.getString("auth_country_code").orEmpty()
        val iso = savedInstanceState?.getString("auth_country_iso").orEmpty()
        // Restore the picked country only when the saved state is complete.
        if (name.isNotBlank() && code.isNotBlank() && iso.length == 2) {
            country = Country(name, code, iso)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Nothing is written when no country is set, and onCreate then leaves the country null.
        country?.let {
            outState.putString("auth_country_name", it.name)
            outState.putString("auth_country_code", it.code)
            outState.putString("auth_country_iso", it.iso)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Checks run in this order: blank input fails, an email passes in any region, a China-region
     * dial code also allows phone numbers, and every other input fails.
     */
    fun validateAccount(input: EditText, layout: TextInputLayout): Boolean {
        val value = input.text?.toString().orEmpty().trim()
        val china = PhoneRegionPolicy.isChinaRegion(getCountryCode())
        var valid = when {
            value.isBlank() -> {
                layout.error = getString(if (china) R.string.auth_account_required else R.string.account_email_invalid)
                false
            }

            isEmailAddress(value) -> true

            // Phone region: digits only, 5-15 long.
            china -> {
                // Only spaces are removed, so "12 345 678" becomes "12345678" and passes, while
                // "12-345" fails because of the dash.
                val digits = value.trim().replace(" ", "")
                if (digits.length in 5..15 && digits.all { it.isDigit() }) true
                else {
                    layout.error = getString(R.string.auth_account_invalid)
                    false
                }
            }

            // Other regions: email sign-in only; phone-like input gets a dedicated error.
            else -> {
                val raw = value.trim()
                // In "+12 345" every character is a digit or one of " +-()" and it has five
                // digits, so it gets the unsupported-phone message; "abc" gets the invalid-email
                // message.
                val isPhoneLike = raw.isNotBlank() && !raw.contains("@") && raw.all { it.isDigit() || " +-()".contains(it) }
                if (isPhoneLike && raw.filter { it.isDigit() }.length >= 5) {
                    layout.error = getString(R.string.account_phone_region_unsupported)
                    false
                } else {
                    layout.error = getString(R.string.account_email_invalid)
                    false
                }
            }
        }
        // A passing check clears the old error, and a failing one moves focus to the field so the
        // user sees it.
        if (valid) layout.error = null
        if (!valid) input.requestFocus()
        return valid
    }

    /**
     * Password rule: 6-32 chars.
     */
    fun validatePassword(input: EditText, layout: TextInputLayout): Boolean {
        // The text is not trimmed, so spaces count toward the length: five characters fail, and
        // both 6 and 32 pass.
        val value = input.text?.toString().orEmpty()
        var valid = when {
            value.isEmpty() -> {
                layout.error = getString(R.string.auth_password_required)
                false
            }
            value.length in 6..32 -> true
            else -> {
                layout.error = getString(R.string.auth_password_invalid)
                false
            }
        }
        if (valid) layout.error = null
        if (!valid) input.requestFocus()
        return valid
    }

    /**
     * Verification code rule: all digits, length 4-8.
     */
    fun validateCode(input: EditText, layout: TextInputLayout): Boolean {
        val value = input.text?.toString().orEmpty()
        // "1234" passes, while "123a" and a nine-digit code fail; an empty field gets the same
        // invalid-code message.
        var valid = value.length in 4..8 && value.all { it.isDigit() }
        layout.error = if (valid) null else getString(R.string.auth_code_invalid)
        if (!valid) input.requestFocus()
        return valid
    }

    fun startCodeCountdown(button: MaterialButton) {
        // Skips starting a timer for an activity that is finishing or destroyed.
        if (isFinishing || isDestroyed) return
        // Cancels any earlier countdown so only one timer updates the button.
        codeTimer?.cancel()
        button.isEnabled = false
        codeTimer = object : CountDownTimer(60_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division drops the remainder, so 59,400 ms left shows as 59 seconds.
                val seconds = millisUntilFinished / 1_000L
                button.text = getString(R.string.auth_resend_seconds, seconds)
            }

            override fun onFinish() {
                // Clears the reference so onDestroy does not cancel a timer that has already
                // finished.
                codeTimer = null
                button.isEnabled = true
                button.setText(R.string.auth_send_code)
            }
        }.start()
    }

    override fun onDestroy() {
        // Stops the timer so its callbacks do not touch the button after the activity is gone.
        codeTimer?.cancel()
        codeTimer = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /**
         * An email is trimmed and lowercased with Locale.ROOT. Any other input keeps only its
         * digits, so "+12 (345)" becomes "12345", and text with no digits becomes an empty string.
         */
        fun normalizeAccount(account: String): String {
            val trimmed = account.trim()
            if (isEmailAddress(trimmed)) return trimmed.lowercase(Locale.ROOT)
            return buildString(trimmed.length) {
                trimmed.forEach { char ->
                    if (char.isDigit()) append(char)
                }
            }
        }

        fun isEmailAddress(account: String): Boolean =
            Patterns.EMAIL_ADDRESS.matcher(account.trim()).matches()

        fun isValidEmail(account: String): Boolean = isEmailAddress(account)

        /**
         * Clears the layout's error as soon as the user edits the input again.
         */
        fun bindErrorClearing(edit: TextInputEditText, layout: TextInputLayout) {
            edit.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Runs after every edit but resets the error only when one is shown.
                    if (layout.error != null) layout.error = null
                }
            })
        }

        fun animateFadeIn(content: View) {
            // The view starts transparent and shifted down 18 pixels, then slides back into place
            // while fading in over 320 ms.
            content.alpha = 0f
            content.translationY = 18f
            content.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(320)
                .start()
        }

        /**
         * Button + progress binding.
         *
         * - loading=true: disable button and show the progress bar.
         * - loading=false: restore normal state; button text comes from [MaterialButton.getTag].
         */
        fun setLoading(button: MaterialButton, progress: ProgressBar, loading: Boolean) {
            button.isEnabled = !loading
            // The normal label has to be stored in the button's tag; a null tag leaves the button
            // blank after loading ends.
            button.text = if (loading) "" else button.tag?.toString().orEmpty()
            progress.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }
}
