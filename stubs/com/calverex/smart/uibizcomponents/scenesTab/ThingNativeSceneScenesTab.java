// Stand-in for the maker's UI kit native scene tab bar: one title per page of the pager, the
// current one in bold; a tap opens that page.
package com.calverex.smart.uibizcomponents.scenesTab;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class ThingNativeSceneScenesTab extends LinearLayout implements IThingSceneScenesTab {
    private final LinearLayout titles;
    private final ImageView moreIcon;
    private ViewPager viewPager;

    public ThingNativeSceneScenesTab(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        titles = new LinearLayout(context);
        addView(titles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        moreIcon = new ImageView(context);
        addView(moreIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnAdapterChangeListener((p, oldAdapter, newAdapter) -> rebuild());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        rebuild();
    }

    @Override
    public View obtainMoreIcon() {
        return moreIcon;
    }

    private void rebuild() {
        titles.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) return;
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setPadding(padding, padding / 2, padding, padding / 2);
            final int page = i;
            title.setOnClickListener(v -> viewPager.setCurrentItem(page));
            titles.addView(title);
        }
        markSelected(viewPager.getCurrentItem());
    }

    private void markSelected(int position) {
        for (int i = 0; i < titles.getChildCount(); i++) {
            ((TextView) titles.getChildAt(i)).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
