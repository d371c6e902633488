// Stand-in for the maker's home advanced-card service (found through the service registry): which
// card types the home page can draw.
package com.calverex.smart.home.adv.api.service;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeAdvCardService extends MicroService {
    public abstract boolean isValidCardType(int type);
}
