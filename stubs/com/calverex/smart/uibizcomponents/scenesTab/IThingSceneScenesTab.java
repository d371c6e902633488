// Stand-in for the maker's UI kit scene tab bar API: the bar above the scene pages, tied to their
// pager, with a "more" icon at its end.
package com.calverex.smart.uibizcomponents.scenesTab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public interface IThingSceneScenesTab {
    void setViewPager(ViewPager viewPager);

    View obtainMoreIcon();
}
