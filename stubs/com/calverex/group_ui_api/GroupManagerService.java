// Stand-in for the framework's group UI API: the service the group module registers. Called members only.
package com.calverex.group_ui_api;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

public abstract class GroupManagerService extends MicroService {
    public abstract GroupState createGroup(Activity activity, String devId);

    public abstract GroupState editGroup(Activity activity, long gId);

    public abstract GroupState createMeshLocal(Activity activity, Bundle bundle);

    public abstract Boolean isSupportCreateGroup(String devId);

    public abstract Boolean isSupportEditGroup(long gId);
}
