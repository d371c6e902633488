/*
 * Implements the country selection service, forwarding most queries to ConfigCountry,
 * CountryUtils, RegisterCountryUtils, PackageUtils and CountrySelectManager. Its own logic covers
 * looking up a country name from a dialing code, the China check, and opening the country list
 * page. To open the page it first subscribes a one-shot observer to the selectCountry event, then
 * routes to the page with its options packed in a Bundle, so the choice made there reaches the
 * caller's callback.
 */
package com.calverex.smart.country.select.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.country.select.CountrySelectManager;
import com.calverex.smart.country.select.api.bean.CountryData;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.api.bean.CountrySelectParams;
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.event.EventDefineOfCountryEventsManager;
import com.calverex.smart.country.select.model.ConfigCountry;
import com.calverex.smart.country.select.utils.CountryUtils;
import com.calverex.smart.country.select.utils.PackageUtils;
import com.calverex.smart.country.select.utils.RegisterCountryUtils;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;

@ThingService("com.calverex.smart.country.select.api.service.CountrySelectService")
public class CountrySelectServiceImpl extends CountrySelectService {
    @Override
    public String getConfigCountry(Context context) {
        // Returns the same value as getCountryConfig; both read ConfigCountry.getCountryConfig.
        return ConfigCountry.getCountryConfig(context);
    }

    @Override
    public ArrayList<CountryBean> getCountryBeans() {
        return CountryUtils.getCountryBeans();
    }

    @Override
    public String getCountryConfig(Context context) {
        return ConfigCountry.getCountryConfig(context);
    }

    @Override
    public CountryData getCountryData(Context context) {
        return CountryUtils.getCountryData(context);
    }

    @Override
    public String getCountryDefault(Context context) {
        return CountryUtils.getCountryDefault(context);
    }

    @Override
    public String getCountryKey(Context context) {
        return CountryUtils.getCountryKey(context);
    }

    @Override
    public String getCountryName(String code) {
        // A null or empty code returns an empty string without searching.
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        ArrayList<CountryBean> countryBeans = getCountryBeans();
        if (countryBeans != null) {
            // Linear search by dialing code where the first matching bean wins, so a code shared
            // by several countries, such as "1", yields whichever of them comes first in the list.
            for (CountryBean countryBean : countryBeans) {
                if (code.equals(countryBean.getCode())) {
                    // The language comes from the application context: the Chinese name when isZh
                    // is true, the English name otherwise.
                    if (ThingCommonUtil.isZh(MicroContext.getApplication())) {
                        return countryBean.getChinese();
                    }
                    return countryBean.getEnglish();
                }
            }
        }
        // A null list or no match also gives an empty string.
        return "";
    }

    @Override
    public String getCountryNum(String key) {
        return CountryUtils.getCountryNum(key);
    }

    @Override
    public String getCountryTitle(String key) {
        return CountryUtils.getCountryTitle(key);
    }

    @Override
    public CountryData getRegisterCountryData(Context context) {
        return RegisterCountryUtils.getCountryData(context);
    }

    @Override
    @Deprecated
    public void gotoCountryListPage(Context context, String countryCode, IGotoCountryListCallback callback) {
        // Each deprecated overload builds params with only the given fields set and leaves the
        // rest null.
        gotoCountryListPage(context, new CountrySelectParams.Builder().countryCode(countryCode).build(), callback);
    }

    @Override
    @Deprecated
    public void gotoCountryListPage(Context context, boolean needFilter, String countryCode, IGotoCountryListCallback callback) {
        gotoCountryListPage(context, new CountrySelectParams.Builder().countryCode(countryCode).needFilter(needFilter).build(), callback);
    }

    @Override
    @Deprecated
    public void gotoCountryListPage(Context context, String countryCode, boolean isRegister, IGotoCountryListCallback callback) {
        gotoCountryListPage(context, new CountrySelectParams.Builder().countryCode(countryCode).isRegister(isRegister).build(), callback);
    }

    @Override
    public void gotoCountryListPage(Context context, CountrySelectParams params, IGotoCountryListCallback callback) {
        // The observer is registered before routing so that a selection posted by the page is
        // caught. It removes itself on the first change, so a null value ends the subscription
        // without calling the callback.
        ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().observeForever(new Observer<CountryRespBean>() {
            @Override
            public void onChanged(CountryRespBean bean) {
                ThingLiveBus.of(EventDefineOfCountryEventsManager.class).selectCountry().removeObserver(this);
                if (bean != null) {
                    callback.selectCountry(bean);
                }
            }
        });
        UrlBuilder urlBuilder = new UrlBuilder(context, "country_list");
        Bundle bundle = new Bundle();
        // Only non-null options go into the Bundle; a null Boolean leaves its key out entirely, so
        // the page sees no key for it.
        if (params.getCountryCode() != null) {
            bundle.putString("countryCode", params.getCountryCode());
        }
        if (params.isNeedFilter() != null) {
            bundle.putBoolean("need_filter", params.isNeedFilter());
        }
        if (params.isRegister() != null) {
            bundle.putBoolean("is_register_select_country_code", params.isRegister());
        }
        if (params.isA11yMode() != null) {
            bundle.putBoolean("is_a11y_mode", params.isA11yMode());
        }
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }

    @Override
    public boolean isChina(Context context) {
        // In the full package the answer comes from the resolved country data, where dialing code
        // "86" means China; other packages answer from the package type alone.
        if (PackageUtils.isFullPackage()) {
            CountryData countryData = getCountryData(context);
            String countryCode = countryData.getCountryCode();
            return "86".equalsIgnoreCase(countryCode);
        } else {
            return PackageUtils.isChinaPackage();
        }
    }


    @Override
    public void registerSignupDefaultCountryData(IGotoCountryListCallback callback) {
        RegisterCountryUtils.registerSignupDefaultCountryData(callback);
    }

    @Override
    public void setCountryCodeShow(boolean countryCodeShow) {
        CountrySelectManager.setCountryCodeShow(countryCodeShow);
    }
}
