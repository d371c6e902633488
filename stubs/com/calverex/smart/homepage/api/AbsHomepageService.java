// Stand-in for the maker's home page service: told when the current home's devices or rooms change.
package com.calverex.smart.homepage.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomepageService extends MicroService implements HomepageServiceListener {
    public abstract void onFamilyDevsChanged();

    public abstract void onRoomRelationChanged();
}
