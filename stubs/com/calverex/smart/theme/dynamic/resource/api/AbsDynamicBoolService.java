// Stand-in for the maker's dynamic-resource API: a theme pack that swaps the app's boolean
// resources. No theme pack is in this build, so none is registered.
package com.calverex.smart.theme.dynamic.resource.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsDynamicBoolService extends MicroService {
    public abstract boolean isNeedSwap(int resId);

    public abstract boolean swapRes2Boolean(int resId);
}
