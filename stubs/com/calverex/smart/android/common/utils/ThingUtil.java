// Stand-in for the maker's SDK utils: the device's country code.
package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class ThingUtil {
    private ThingUtil() {
    }

    /** The SIM's country, else the locale's, else the given default. */
    public static String getCountryCode(Context context, String def) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        return TextUtils.isEmpty(code) ? def : code.toLowerCase(Locale.ROOT);
    }

    /** Compares two dotted version numbers part by part: below 0, 0 or above 0; a missing or non-numeric part counts as 0. */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parsePart(a[i]) : 0;
            int y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) return Integer.compare(x, y);
        }
        return 0;
    }

    private static int parsePart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The app's language code, e.g. "en". */
    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }

    /** Whether the app speaks Chinese (its language is zh). */
    public static boolean isZh(Context context) {
        return getLang(context).startsWith("zh");
    }
}
