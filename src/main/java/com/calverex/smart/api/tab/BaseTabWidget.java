package com.calverex.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * One tab of the home page: the page it shows, the indicator the tab bar shows for it, and the
 * host's calls as the tab is entered and left.
 */
public abstract class BaseTabWidget {

    /** The tab's page. */
    public abstract Fragment getFragment();

    /** The tab bar's item for this tab, or null when the tab is not shown. */
    public abstract View getIndicatorView(Context context);

    /** The tab became the current one. */
    public void onEnter() {
    }

    /** Another tab became the current one. */
    public void onLeave() {
    }

    /** The host hands the page it shows for this tab, as when it was restored. */
    public void updateCurrentFragment(Fragment fragment) {
    }

    /** Flags of the further callbacks the tab asks its host for; none by default. */
    public int getDeliveryCallbacks() {
        return 0;
    }

    /** Whether the host pads the page below the status bar. */
    public boolean autoPadding() {
        return true;
    }
}
