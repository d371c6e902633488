/*
 * Works out the current language, locale and country, and from them the language key used for
 * server strings. The values come from the origin context's configuration, unless a debug mode
 * manager is set, in which case its app locale takes over. The language and country are cached
 * once they are found through a context; the fallbacks used when there is no context are not
 * cached. getLanguageZone combines both values into a key such as "nb", "zh_HK" or a language
 * joined with its country.
 */
package com.calverex.smart.dynamic.resource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calverex.smart.dynamic.resource.configuration.ConfigCenterHelper;
import com.calverex.smart.login.core.impl.LoginUtils;

import java.util.Arrays;
import java.util.Locale;

public class ResourceUtil {

    public final static String DEFAULT_EN = "en";

    /**
     * 当前语言
     */
    private static String currentLang;

    /**
     * 当前国家
     */
    private static String currentZone;

    /**
     * 当前Locale
     */
    private static Locale currentLocale;

    private static String appendKeyWithCountry(String lang, String country) {
        return LoginUtils.concatThree(lang, "_", country);
    }

    public static String getCurrentLanguage() {

        // Once cached, this value is returned for the rest of the process.
        if (!TextUtils.isEmpty(currentLang)) {
            return currentLang;
        }
        Context context = DynamicResource.getBaseOriginContext();
        if (context == null) {
            // With no origin context yet, the default locale's language is returned without
            // caching it, so a later call can still resolve it from a context.
            return Locale.getDefault().getLanguage();
        } else {
            if (DynamicResource.mDebugModeManager != null) {
                currentLang = DynamicResource.mDebugModeManager.getAppLocale(context).getLanguage();
            } else {
                Configuration config = context.getResources().getConfiguration();
                LocaleList localeList = config.getLocales();
                currentLang = localeList.get(0).getLanguage();
            }
            return currentLang;
        }
    }


    public static Locale getCurrentLocale() {
        if (currentLocale != null) return currentLocale;
        Context context = DynamicResource.getBaseOriginContext();
        // The system configuration is used here rather than the context's, except when the debug
        // manager supplies the locale.
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (context == null) {
            return configuration.locale;
        } else {
            if (DynamicResource.mDebugModeManager != null) {
                return DynamicResource.mDebugModeManager.getAppLocale(context);
            } else {
                LocaleList localeList = configuration.getLocales();
                return localeList.get(0);
            }
        }
    }

    public static String getCurrentZone() {

        if (currentZone != null) {
            return currentZone;
        }
        Context context = DynamicResource.getBaseOriginContext();
        if (context == null) {
            return Locale.getDefault().getCountry();
        } else {
            // The context's first locale gives the default country; the debug manager, when
            // present, overrides it with the locale it reports for getAppCtx().
            String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
            if (DynamicResource.mDebugModeManager != null) {
                Locale locale = DynamicResource.mDebugModeManager.getAppLocale(DynamicResource.getAppCtx());
                country = locale.getCountry();
                // A Chinese debug locale with no country counts as "CN", so getLanguageZone maps
                // it to "zh".
                if (TextUtils.isEmpty(country) && "zh".equals(locale.getLanguage())) {
                    country = "CN";
                }
            }
            currentZone = country;
            return country;
        }
    }

    public static String getLangCode(String remoteKey, String key) {
        if (DynamicResource.mDebugModeManager != null) {

            // Returns the debug transition of the key only in show-key mode, for keys that are not
            // devkit_ keys and not ignored; otherwise it returns null.
            if (DynamicResource.mDebugModeManager.debugToolShowKey() && !key.startsWith("devkit_") && !ConfigCenterHelper.ignoreKeyEntryName(key)) {
                return DynamicResource.mDebugModeManager.transitionStr(key);
            }
        }

        return null;
    }

    public static boolean isDebugToolOpen(String remoteKey) {
        if (DynamicResource.mDebugModeManager != null) {
            // True only when debug mode is on and the key is neither a thing_debug_language key
            // nor ignored; remoteKey must be non-null.
            return DynamicResource.mDebugModeManager.isDebugMode()
                    && !remoteKey.startsWith("thing_debug_language")
                    && !ConfigCenterHelper.ignoreKeyEntryName(remoteKey);
        }
        return false;
    }

    public static String getLanguageZone() {
        String language = getCurrentLanguage();
        String country = getCurrentZone();
        String langZone;

        // Examples: "es" with a country in LatEspCountryList gives appendKeyWithCountry("es",
        // "419"), and "es" with any other country gives "es"; "se", "nn" and "nb" all give "nb";
        // "en" with "US" gives appendKeyWithCountry("en", "US").
        switch (language) {
            case "es":
                if (isLatEspCountry(country)) {
                    langZone = appendKeyWithCountry(language, "419");
                } else {
                    langZone = language;
                }

                break;

            case "se":
            case "nn":
            case "nb":
                langZone = "nb";
                break;

            case "zh":
                // Locale.getScript returns "" when no script is set, so the isEmpty check covers
                // both that case and a null locale.
                if (!TextUtils.isEmpty(getScript())) {
                    // With a script: "Hans" gives "zh"; otherwise "HK" gives "zh_HK", and any
                    // other country falls through to "zh_tw".
                    if ("Hans".equals(getScript())) {
                        langZone = "zh";
                        break;
                    }
                    if ("HK".equals(country)) {
                        langZone = "zh_HK";
                        break;
                    }
                } else {
                    // Without a script: "HK" gives "zh_HK" and "CN" gives "zh"; any other country,
                    // such as "TW" or "SG", gives "zh_tw".
                    if ("HK".equals(country)) {
                        langZone = "zh_HK";
                    } else if ("CN".equals(country)) {
                        langZone = "zh";
                    } else {
                        langZone = "zh_tw";
                    }
                    break;
                }
                langZone = "zh_tw";
                break;

            default:
                langZone = appendKeyWithCountry(language, country);
                break;

        }

        return langZone;
    }

    @Nullable
    private static String getScript() {
        Locale locale = getCurrentLocale();
        return locale != null ? locale.getScript() : null;
    }

    private static boolean isLatEspCountry(String countryCode) {
        // A plain equality lookup of the country code in the constant list; a country that is not
        // listed, for example "ES", returns false.
        return Arrays.asList(ThingServerLangConstant.LatEspCountryList).contains(countryCode);
    }

}
