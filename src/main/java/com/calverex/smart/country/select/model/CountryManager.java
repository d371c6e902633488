/*
 * Fetches the country list from the cloud and hands it to an IGetCountryListCallback. The
 * two-argument form is the three-argument one with isRegister false. The request goes through
 * Business's asyncArrayList, which parses the reply into CountryDataRespBean items. On success
 * they are converted with CountryUtils.transforToCountryBean; on failure the response's error code
 * and message are passed on.
 */
package com.calverex.smart.country.select.model;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.country.select.api.bean.CountryDataRespBean;
import com.calverex.smart.country.select.utils.CountryUtils;

import java.util.ArrayList;

/**
 * Asks the cloud for its country list (the sign-up list when isRegister), starting from the
 * given country code; the answer comes back as CountryBeans.
 */
public class CountryManager extends Business {
    private static final String API_COUNTRY_LIST = "country.list.get";
    private static final String API_REGISTER_COUNTRY_LIST = "country.register.list.get";

    public void getCountryListByCloud(String countryCode, IGetCountryListCallback callback) {
        getCountryListByCloud(countryCode, false, callback);
    }

    public void getCountryListByCloud(String countryCode, boolean isRegister, final IGetCountryListCallback callback) {
        // isRegister picks which of the two APIs is asked; both are asked at version 1.0.
        ThingApiParams params = new ThingApiParams(isRegister ? API_REGISTER_COUNTRY_LIST : API_COUNTRY_LIST, "1.0");
        // No session is required, so the request does not depend on a signed-in user.
        params.setSessionRequire(false);
        // A null code is left out of the post data entirely rather than sent as a null value.
        if (countryCode != null) {
            params.putPostData("countryCode", countryCode);
        }
        // The listener runs later, when the reply arrives, so the callback is not answered before
        // this method returns.
        asyncArrayList(params, CountryDataRespBean.class, new ResultListener<ArrayList<CountryDataRespBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CountryDataRespBean> bizResult, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<CountryDataRespBean> bizResult, String apiName) {
                callback.onSuccess(CountryUtils.transforToCountryBean(bizResult));
            }
        });
    }
}
