package com.calverex.smart.country.select.api;

import com.calverex.smart.android.base.bean.CountryBean;

import java.util.ArrayList;

/** Hears the country list asked of the cloud. */
public interface IGetCountryListCallback {
    void onSuccess(ArrayList<CountryBean> countryBeans);

    void onError(String errorCode, String errorMessage);
}
