// Stand-in for the maker's family list service: shows the user's homes under an anchor view.
package com.calverex.smart.familylist.api;

import android.app.Activity;
import android.view.View;

import com.calverex.smart.api.service.MicroService;

public abstract class AbsFamilyListService extends MicroService {
    public abstract void show(Activity activity, View anchorView);

    /** The same list, with the home management entry hidden when asked. */
    public abstract void show(Activity activity, boolean isHideManager, View anchorView);
}
