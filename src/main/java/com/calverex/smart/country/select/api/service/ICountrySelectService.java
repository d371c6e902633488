/*
 * Declares what the country module offers: the current, configured, default and sign-up country, a
 * country's name, dial number or title, and the country list page. The page reports the chosen
 * country through IGotoCountryListCallback. Of its four forms, three are deprecated and each takes
 * loose options, while the fourth takes one CountrySelectParams.
 */
package com.calverex.smart.country.select.api.service;

import android.content.Context;

import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountrySelectParams;
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback;

import java.util.ArrayList;

/** The country module's service: the country list, the current country, and the list page. */
public interface ICountrySelectService {
    String getConfigCountry(Context context);

    ArrayList<CountryBean> getCountryBeans();

    String getCountryConfig(Context context);

    CountryData getCountryData(Context context);

    String getCountryDefault(Context context);

    String getCountryKey(Context context);

    String getCountryName(String code);

    String getCountryNum(String key);

    String getCountryTitle(String key);

    CountryData getRegisterCountryData(Context context);

    @Deprecated
    void gotoCountryListPage(Context context, String countryCode, IGotoCountryListCallback callback);

    @Deprecated
    void gotoCountryListPage(Context context, boolean needFilter, String countryCode, IGotoCountryListCallback callback);

    @Deprecated
    void gotoCountryListPage(Context context, String countryCode, boolean isRegister, IGotoCountryListCallback callback);

    /**
     * This is the form to use. The country code, filter and sign-up options that the deprecated
     * forms take as separate arguments are all fields of CountrySelectParams, where an option left
     * unset stays null.
     */
    void gotoCountryListPage(Context context, CountrySelectParams params, IGotoCountryListCallback callback);

    boolean isChina(Context context);

    void registerSignupDefaultCountryData(IGotoCountryListCallback callback);

    void setCountryCodeShow(boolean countryCodeShow);
}
