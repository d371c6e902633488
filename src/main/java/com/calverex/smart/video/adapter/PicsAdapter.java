/*
 * Feeds a ViewPager one full-size SimpleDraweeView per picture URL. Each view is built when the
 * pager asks for its page and removed when the pager drops that page. setData replaces the whole
 * URL list. Each page's view also serves as its key object.
 */
package com.calverex.smart.video.adapter;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/** One page per picture URL of a message. */
public class PicsAdapter extends PagerAdapter {
    private final List<String> urls = new ArrayList<>();

    public void setData(List<String> data) {
        // Clearing first makes setData replace the list rather than append to it. A null list
        // leaves zero pages.
        urls.clear();
        if (data != null) {
            urls.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the key, so an identity check is all that is
        // needed.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        SimpleDraweeView view = new SimpleDraweeView(container.getContext());
        view.setImageURI(Uri.parse(urls.get(position)));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
