package com.calverex.smart.country.select.event;

import com.calverex.android.eventbus.ThingLiveData;
import com.calverex.smart.country.select.api.bean.CountryRespBean;

/** Country events: the country picked on the country list (null when the list closed). */
public interface EventDefineOfCountryEventsManager {
    ThingLiveData<CountryRespBean> selectCountry();
}
