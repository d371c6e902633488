// Stand-in for the maker's login biz-bundle API: told of the user's login events.
package com.calverex.smart.commonbiz.api.login;

import android.content.Context;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsLoginEventService extends MicroService {
    public abstract void onLogout(Context context);
}
