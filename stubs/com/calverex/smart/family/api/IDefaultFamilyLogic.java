// Stand-in for the maker's family business API: the host's rules for whether a home's setup is
// complete and whether it is the default home.
package com.calverex.smart.family.api;

import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IDefaultFamilyLogic {
    boolean isHomeInfoCompleted(HomeBean homeBean);

    /** Whether the home is the one made for the user by default (it keeps the default name). */
    boolean isDefaultHome(long homeId, String homeName);
}
