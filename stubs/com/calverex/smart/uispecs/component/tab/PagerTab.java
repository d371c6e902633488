// Stand-in for the UI spec library's pager tab strip: one tab a page of the pager it is bound
// to, titled with the page title; a tab click shows its page, and the current page's tab is
// marked selected.
package com.calverex.smart.uispecs.component.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerTab extends HorizontalScrollView {
    private final LinearLayout tabs;

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabs = new LinearLayout(context);
        addView(tabs);
    }

    public void setViewPager(ViewPager pager) {
        boundPager = pager;
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabs.addView(tab);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
            ((TextView) tabs.getChildAt(i)).setAlpha(i == position ? 1f : 0.5f);
        }
    }

    private ViewPager boundPager;
    private boolean hasIndicator = true;
    private Integer selectTextColor;
    private Integer unSelectTextColor;
    private OnItemTabClickListener onItemTabClickListener;

    /** Told the position of a tab the user taps, before its page is shown. */
    public interface OnItemTabClickListener {
        void onItemTabClick(int position);
    }

    /** Whether the selected tab is underlined. */
    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        markSelected();
    }

    public void setSelectTextColor(int color) {
        selectTextColor = color;
        markSelected();
    }

    public void setUnSelectTextColor(int color) {
        unSelectTextColor = color;
        markSelected();
    }

    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        onItemTabClickListener = listener;
    }

    /**
     * Builds the tabs again from the bound pager's adapter, after its pages changed: one tab a
     * page, titled with the page title, or showing the page's image where an ITabPagerAdapter
     * gives one.
     */
    public void updateIndicator() {
        tabs.removeAllViews();
        if (boundPager == null) {
            return;
        }
        PagerAdapter adapter = boundPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            if (adapter instanceof ITabPagerAdapter) {
                ITabPagerAdapter tabAdapter = (ITabPagerAdapter) adapter;
                if (tabAdapter.getPageImage(i) != null) {
                    tab.setText(tabAdapter.getPageImage(i));
                }
                android.net.Uri uri = tabAdapter.getPageImageUri(i);
                if (uri != null && "res".equals(uri.getScheme()) && uri.getLastPathSegment() != null) {
                    try {
                        tab.setCompoundDrawablesWithIntrinsicBounds(0, Integer.parseInt(uri.getLastPathSegment()), 0, 0);
                    } catch (RuntimeException ignored) {
                        // Not a resource of this app: the tab keeps its title.
                    }
                }
            }
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            final int page = i;
            tab.setOnClickListener(v -> {
                if (onItemTabClickListener != null) {
                    onItemTabClickListener.onItemTabClick(page);
                }
                onPageSelected(page);
            });
            tabs.addView(tab);
        }
        markSelected();
    }

    /** A red dot at the end of the tab. */
    public void showTabDot(int position) {
        TextView tab = (TextView) tabs.getChildAt(position);
        android.graphics.drawable.GradientDrawable dot = new android.graphics.drawable.GradientDrawable();
        dot.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        dot.setColor(android.graphics.Color.RED);
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        dot.setSize(size, size);
        android.graphics.drawable.Drawable[] drawables = tab.getCompoundDrawables();
        tab.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], dot, drawables[3]);
    }

    public void hideTabDot(int position) {
        TextView tab = (TextView) tabs.getChildAt(position);
        android.graphics.drawable.Drawable[] drawables = tab.getCompoundDrawables();
        tab.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
    }

    /** The tab of the page, or null past the last tab. */
    public android.view.View getIndicatorView(int position) {
        return tabs.getChildAt(position);
    }

    /** Shows the page and marks its tab selected. */
    public void onPageSelected(int position) {
        if (boundPager != null) {
            boundPager.setCurrentItem(position);
        }
        markSelected();
    }

    private void markSelected() {
        int current = boundPager == null ? -1 : boundPager.getCurrentItem();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            Integer color = selected ? selectTextColor : unSelectTextColor;
            if (color != null) {
                tab.setTextColor(color);
                tab.setAlpha(1f);
            } else {
                tab.setAlpha(selected ? 1f : 0.5f);
            }
            int flags = tab.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG;
            tab.setPaintFlags(selected && hasIndicator ? flags | android.graphics.Paint.UNDERLINE_TEXT_FLAG : flags);
        }
    }
}
