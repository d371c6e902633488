// Stand-in for the maker's home page toolbar service: whether the toolbar shows only the home.
package com.calverex.smart.homepage.api;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeCustomToolbarService extends MicroService {
    public abstract boolean isShowFamilyOnly();
}
