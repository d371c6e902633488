// Stand-in for the maker's homepage trigger listener: the home tab entered or left.
package com.calverex.smart.homepage.trigger.api.listener;

import android.app.Activity;

public interface ITabChangedListener {
    void onTabEnter(Activity activity);

    void onTabLeave(Activity activity);
}
