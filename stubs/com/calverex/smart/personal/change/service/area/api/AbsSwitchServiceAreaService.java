// Stand-in for the maker's service-area switch service: tells whether the app can move the account
// to another region's server and opens its guide screen. No implementation is registered here.
package com.calverex.smart.personal.change.service.area.api;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsSwitchServiceAreaService extends MicroService {
    public abstract void isSupportSwitchServiceArea(String region, ISwitchServiceResultListener<Boolean> listener);

    public abstract void gotoSwitchServiceAreaGuideActivity(Context context, int from, String region, String appKey);
}
