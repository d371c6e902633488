/*
 * Turns raw profile fields (name, account, phone, country code) into the strings a profile screen
 * shows. buildPresentation trims every input and decides whether the stored name is a real
 * nickname or one filled in from the account or phone. It then picks a display name and a
 * secondary account line, falling back to the caller's defaults. It uses isValidPhoneNumber and
 * stripCountryCode for the phone checks. The object holds no mutable state.
 */
package com.tuya.appsdk.sample.user.info

internal object ProfileIdentityFormatter {
    private val phoneSeparators = setOf('+', '-', '(', ')', ' ')

    /**
     * Accepts only digits and the listed separators, with 5 to 15 digits in total. For example,
     * "+86 138-0013-8000" passes with 13 digits, "12ab" fails, and "" fails because it has zero
     * digits.
     */
    fun isValidPhoneNumber(value: String): Boolean {
        if (!value.all { it.isDigit() || it in phoneSeparators }) return false
        val digitCount = value.count { it.isDigit() }
        return digitCount in 5..15
    }

    /**
     * The result is always digits only. A "00" plus code prefix is always dropped. A bare code
     * prefix is dropped only when the raw text has a dash, starts with '+', or is 13 digits under
     * code 86. For example, "+86 13800138000" with "86" gives "13800138000", while "8613800138000"
     * with code "1" keeps every digit.
     */
    fun stripCountryCode(raw: String, countryCode: String): String {
        val digits = raw.filter { it.isDigit() }
        return when {
            countryCode.isNotEmpty() && digits.startsWith("00$countryCode") ->
                digits.drop(countryCode.length + 2)
            countryCode.isNotEmpty() && digits.startsWith(countryCode) &&
                (raw.contains('-') || raw.startsWith('+') || (countryCode == "86" && digits.length == 13)) ->
                digits.drop(countryCode.length)
            else -> digits
        }
    }

    fun buildPresentation(
        rawName: String?,
        rawAccount: String?,
        rawPhone: String?,
        rawCountry: String?,
        defaultUser: String,
        defaultAccount: String
    ): Presentation {
        val name = rawName.orEmpty().trim()
        val account = rawAccount.orEmpty().trim()
        val phone = rawPhone.orEmpty().trim()
        // The '+' is removed so the code can be joined straight onto phone digits in the
        // comparisons below.
        val country = rawCountry.orEmpty().trim().removePrefix("+")
        // A name that merely repeats the account or the phone number was filled in automatically.
        val legacyAutoNickname = name.isNotEmpty() &&
            (name.equals(account, ignoreCase = true) ||
                name.filter(Char::isDigit).let { digits ->
                    val phoneDigits = phone.filter(Char::isDigit)
                    // The name's digits count as auto-filled when they equal the phone digits,
                    // code plus phone, or "00" plus code plus phone. For example, name "86
                    // 13800138000" with country "86" and phone "13800138000" matches the second
                    // form.
                    phoneDigits.isNotEmpty() &&
                        (digits == phoneDigits ||
                            (country.isNotEmpty() && digits == "$country$phoneDigits") ||
                            (country.isNotEmpty() && digits == "00$country$phoneDigits"))
                } ||
                isValidPhoneNumber(name))
        // Any phone-shaped name counts as auto-filled, even one unrelated to the phone field, so
        // it is never treated as a custom nickname.
        val hasExplicitNickname = name.isNotEmpty() && !legacyAutoNickname
        // Without a phone number, an auto-filled name that looks like one stands in for it.
        val nameAsPhone = name.takeIf { !hasExplicitNickname && isValidPhoneNumber(it) }
        // The stripped phone field wins. A phone-shaped name is used only when that field is
        // empty, and only if at least 5 digits survive stripping; otherwise the result is empty.
        val phoneAccount = stripCountryCode(phone, country).takeIf { it.isNotEmpty() }
            ?: nameAsPhone?.let { stripCountryCode(it, country).takeIf { digits -> digits.length >= 5 } }
            .orEmpty()
        val secondaryAccount = phoneAccount.takeIf { it.isNotEmpty() } ?: account.takeIf { it.isNotEmpty() }.orEmpty()
        // Display order is custom nickname, then secondary account, then defaultUser.
        // editableNickname stays empty unless the name is custom, so an auto-filled value is never
        // offered for editing.
        return Presentation(
            displayName = when {
                hasExplicitNickname -> name
                secondaryAccount.isNotEmpty() -> secondaryAccount
                else -> defaultUser
            },
            accountText = secondaryAccount.ifEmpty { defaultAccount },
            editableNickname = if (hasExplicitNickname) name else "",
            usesCustomNickname = hasExplicitNickname
        )
    }

    internal data class Presentation(
        val displayName: String,
        val accountText: String,
        val editableNickname: String,
        val usesCustomNickname: Boolean
    )
}
