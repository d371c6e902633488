// Stand-in for the maker's activity push service: told which tab the user is on, so it can show
// that tab's pushed activity. No activity is pushed here.
package com.calverex.smart.activitypush.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsActivityAdPushService extends MicroService {
    public abstract void changeTab(AdTabEnum tab, Activity activity);
}
