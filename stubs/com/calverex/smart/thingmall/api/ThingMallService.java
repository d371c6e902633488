// Stand-in for the maker's mall service: the address of the mall's user centre, its mini-app link,
// and whether the personal centre shows the mall.
package com.calverex.smart.thingmall.api;

import com.calverex.smart.api.service.MicroService;

public abstract class ThingMallService extends MicroService {
    public abstract String getMallUserCenterUrl();

    public abstract String getAppletMallUserCenterLink();

    public abstract boolean isUserCenterShowMall();
}
