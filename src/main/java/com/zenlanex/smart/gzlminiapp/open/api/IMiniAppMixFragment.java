package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.fragment.app.Fragment;

/**
 * A mini app hosted as a fragment inside another screen's tab: the fragment itself, and the tab's
 * enter and leave.
 */
public interface IMiniAppMixFragment {

    Fragment getFragment();

    void onEnter();

    void onLeave();
}
