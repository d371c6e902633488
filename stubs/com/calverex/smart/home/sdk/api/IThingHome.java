// Stand-in for the maker's SDK handle on one home.
package com.calverex.smart.home.sdk.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingHome {
    HomeBean getHomeBean();
}
