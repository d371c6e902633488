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

    /** The app's language code, e.g. "en". */
    public static String getLang(Context context) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }
}
