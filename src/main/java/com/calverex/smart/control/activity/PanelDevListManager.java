/*
 * Builds the content view for a paged device list and keeps an optional tab strip's indicator in
 * step with the pager. The constructor inflates the layout and finds the pager, so the other
 * methods can use the pager at once. setPagerTab must be called before notifyRoomDataChanged has
 * any effect.
 */
package com.calverex.smart.control.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.calverex.smart.control.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;
import com.calverex.smart.uispecs.component.tab.PagerTab;
import com.calverex.stencil.adapter.BaseRoomDevAdapter;

import java.lang.ref.WeakReference;

public class PanelDevListManager {

    /**
     * Weak, so the manager does not keep the activity alive; it is read only while constructing.
     */
    private WeakReference<Activity> activityWeakReference;
    private ScrollViewPager mViewPager;
    private PagerTab mPagerTab;
    protected View mContentView;

    public PanelDevListManager(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
        // Calls the overridable getLayoutResId and getViewPagerResId from the constructor, so
        // overrides must not depend on subclass fields, which are still unset at this point.
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(getLayoutResId(), null);
        mViewPager = mContentView.findViewById(getViewPagerResId());
        mViewPager.setOffscreenPageLimit(4);
    }

    public View getContentView() {
        return mContentView;
    }

    public int getCurItemIndex() {
        return mViewPager.getCurrentItem();
    }

    public int getLayoutResId() {
        return R.layout.panel_activity_family_dev_list;
    }

    public ScrollViewPager getViewPager() {
        return mViewPager;
    }

    public int getViewPagerResId() {
        return R.id.viewpager;
    }

    public void notifyRoomDataChanged() {
        if (mPagerTab != null) {
            // Counts the pager's attached child views, not adapter pages. With one child or none,
            // the indicator is dropped and mode 2 is set; otherwise mode 0 is set.
            mPagerTab.setHasIndicator(mViewPager.getChildCount() > 1);
            mPagerTab.setIndicatorMode(mViewPager.getChildCount() <= 1 ? 2 : 0);
            mPagerTab.updateIndicator();
        }
    }


    public void onDestroy() {
        // Only drops the activity reference; the inflated views and the pager stay held by this
        // object.
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    public void setCurrentItemFirst() {
        mViewPager.setCurrentItem(0);
    }

    public void setPagerTab(PagerTab pagerTab) {
        this.mPagerTab = pagerTab;
    }

    public void setRoomViewPagerAdapter(BaseRoomDevAdapter adapter) {
        mViewPager.setAdapter(adapter);
        setCurrentItemFirst();
    }
}
