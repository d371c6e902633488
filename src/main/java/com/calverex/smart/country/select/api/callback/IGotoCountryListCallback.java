package com.calverex.smart.country.select.api.callback;

import com.calverex.smart.country.select.api.bean.CountryRespBean;

/** Hears the country chosen on the country list (or given as the sign-up default). */
public interface IGotoCountryListCallback {
    void selectCountry(CountryRespBean bean);
}
