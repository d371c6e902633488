// Stand-in for the maker's framework country table (the list bundled with the app): built from
// the app's own table of countries and dial codes (CountryRegionDefaults), named in English and
// Chinese by the platform's locale data.
package com.calverex.stencil.utils;

import android.content.Context;

import com.calverex.smart.android.base.bean.CountryBean;
import com.tuya.appsdk.sample.user.auth.CountryRegionDefaults;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public final class CountryUtils {
    private CountryUtils() {
    }

    public static ArrayList<CountryBean> getCountriesData(Context context) {
        ArrayList<CountryBean> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : CountryRegionDefaults.INSTANCE.getDialCodes().entrySet()) {
            Locale region = new Locale("", entry.getKey());
            CountryBean bean = new CountryBean();
            bean.setAbbr(entry.getKey());
            bean.setCode(entry.getValue());
            bean.setEnglish(region.getDisplayCountry(Locale.ENGLISH));
            bean.setChinese(region.getDisplayCountry(Locale.CHINESE));
            bean.setSpell(bean.getEnglish());
            list.add(bean);
        }
        return list;
    }
}
