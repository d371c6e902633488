// Stand-in for the maker's framework base fragment: a fragment that names its page.
package com.calverex.stencil.base.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Closes the activity that shows the fragment, when there is one. */
    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /** Closes the activity that shows the fragment with the framework's closing transition (none here). */
    public void finishActivityAnim() {
        finishActivity();
    }

    private androidx.appcompat.widget.Toolbar mToolBar;

    /** Takes the toolbar (id toolbar_top_view) of the fragment's view, if it has one. */
    public void initToolbar(android.view.View view) {
        android.view.View toolbar = view.findViewById(com.sytanix.R.id.toolbar_top_view);
        if (toolbar instanceof androidx.appcompat.widget.Toolbar) {
            mToolBar = (androidx.appcompat.widget.Toolbar) toolbar;
        }
    }

    public androidx.appcompat.widget.Toolbar getToolBar() {
        return mToolBar;
    }

    /** A back arrow on the toolbar that leaves the page. */
    public void setDisplayHomeAsUpEnabled() {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
            mToolBar.setNavigationOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            });
        }
    }

    /** The toolbar's title (its view toolbar_title where the layout has one). */
    public void setTitle(CharSequence title) {
        if (mToolBar == null) {
            return;
        }
        android.view.View titleView = mToolBar.findViewById(com.sytanix.R.id.toolbar_title);
        if (titleView instanceof android.widget.TextView) {
            ((android.widget.TextView) titleView).setText(title);
        } else {
            mToolBar.setTitle(title);
        }
    }

    /** An icon at the toolbar's end (id iv_menu_first) that runs the listener when tapped. */
    public android.view.View setDisplayRightIconFirst(int iconRes, android.view.View.OnClickListener listener) {
        if (mToolBar == null) {
            return null;
        }
        android.widget.ImageView icon = mToolBar.findViewById(com.sytanix.R.id.iv_menu_first);
        if (icon == null) {
            icon = new android.widget.ImageView(requireContext());
            icon.setId(com.sytanix.R.id.iv_menu_first);
            mToolBar.addView(icon, new androidx.appcompat.widget.Toolbar.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        }
        icon.setImageResource(iconRes);
        icon.setOnClickListener(listener);
        icon.setVisibility(android.view.View.VISIBLE);
        return icon;
    }

    /** A tab strip in the middle of the toolbar, one tab a page of the pager. */
    public com.calverex.smart.uispecs.component.tab.PagerTab setPagerTabShow(androidx.viewpager.widget.ViewPager viewPager) {
        com.calverex.smart.uispecs.component.tab.PagerTab pagerTab =
                new com.calverex.smart.uispecs.component.tab.PagerTab(requireContext(), null);
        if (mToolBar != null) {
            mToolBar.addView(pagerTab, new androidx.appcompat.widget.Toolbar.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        }
        pagerTab.setViewPager(viewPager);
        return pagerTab;
    }
}
