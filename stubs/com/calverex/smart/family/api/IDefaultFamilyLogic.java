// Stand-in for the maker's family business API: the host's rule for whether a home's setup is complete.
package com.calverex.smart.family.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IDefaultFamilyLogic {
    boolean isHomeInfoCompleted(HomeBean homeBean);
}
