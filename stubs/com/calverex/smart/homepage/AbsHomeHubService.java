// Stand-in for the maker's home hub service: opens one of the home page's panels by its alias,
// anchored at a view.
package com.calverex.smart.homepage;

import android.content.Context;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsHomeHubService extends MicroService {
    public abstract void showHub(Context context, String alias, View anchor);
}
