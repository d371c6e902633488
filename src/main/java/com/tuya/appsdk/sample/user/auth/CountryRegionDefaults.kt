/*
 * Holds a built-in table mapping ISO country codes to dial codes and guesses the user's region
 * from system settings. The table is the picker's offline list and the dial-code lookup for
 * detectRegion. detectRegion takes the region from the system locale, reading LocaleManager's
 * system locales on Android 13 and later and otherwise the system resources, then names that
 * region in the app's own display locale.
 */
package com.tuya.appsdk.sample.user.auth

import android.app.LocaleManager
import android.content.Context
import android.content.res.Resources
import android.os.Build
import java.util.Locale

object CountryRegionDefaults {
    /**
     * Insertion-ordered map; dial codes carry no plus and may repeat across countries, as with US
     * and CA.
     */
    val dialCodes = linkedMapOf(
        "CN" to "86",
        "US" to "1",
        "JP" to "81",
        "KR" to "82",
        "DE" to "49",
        "GB" to "44",
        "FR" to "33",
        "BR" to "55",
        "IN" to "91",
        "AU" to "61",
        "CA" to "1",
        "IT" to "39",
        "ES" to "34",
        "RU" to "7",
        "MX" to "52",
        "PT" to "351",
        "SG" to "65",
        "TH" to "66",
        "VN" to "84",
        "ID" to "62",
        "MY" to "60",
        "PH" to "63",
        "NZ" to "64",
        "HK" to "852",
        "TW" to "886",
        "MO" to "853",
        "NL" to "31",
        "BE" to "32",
        "CH" to "41",
        "AT" to "43",
        "SE" to "46",
        "NO" to "47",
        "DK" to "45",
        "FI" to "358",
        "PL" to "48",
        "CZ" to "420",
        "IE" to "353",
        "ZA" to "27",
        "EG" to "20",
        "AE" to "971",
        "SA" to "966",
        "TR" to "90",
        "IL" to "972",
        "AR" to "54",
        "CL" to "56",
        "CO" to "57",
        "PE" to "51",
        "GR" to "30",
    )

    fun detectRegion(context: Context): Region {
        var systemLocale: Locale? = null
        // LocaleManager is only queried from Android 13, the API level that provides it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val localeList = context.getSystemService(LocaleManager::class.java)?.systemLocales
            if (localeList != null && !localeList.isEmpty) {
                systemLocale = localeList[0]
            }
        }
        // The system-wide locale is used for the region so an app that overrides its own language
        // still reports the device's region; the JVM default is the last resort.
        val systemRegionLocale = systemLocale
            ?: Resources.getSystem().configuration.locales.let { locales ->
                if (!locales.isEmpty) {
                    locales[0]
                } else {
                    Locale.getDefault()
                }
            }
        val configuration = context.resources.configuration
        // The app's own configuration supplies the display language, which may differ from the
        // system locale used for the region.
        val displayLocale = configuration.locales.let { locales ->
            if (!locales.isEmpty) {
                locales[0]
            } else {
                Locale.getDefault()
            }
        }
        // A locale without a country, such as plain "en", defaults to US; a region missing from
        // the table, e.g. "NG", keeps its own ISO and name but gets US dial code "1".
        val iso = systemRegionLocale.country.uppercase(Locale.ROOT).ifBlank { "US" }
        val countryName = Locale("", iso).getDisplayCountry(displayLocale).ifBlank { iso }
        return Region(
            name = countryName,
            dialCode = dialCodes[iso] ?: dialCodes.getValue("US"),
            iso = iso,
        )
    }

    data class Region(
        val name: String,
        val dialCode: String,
        val iso: String,
    )
}
