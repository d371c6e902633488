// Stand-in for SmartRefreshLayout's ClassicsFooter (the library is served by no registry here):
// a line of text under the content, saying it loads, has loaded, or that nothing more is to come.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public static String REFRESH_FOOTER_LOADING = "Loading";
    public static String REFRESH_FOOTER_NOTHING = "No more data";
    public static String REFRESH_FOOTER_FINISH = "Loaded";
    private float progressSize;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(REFRESH_FOOTER_LOADING);
    }

    public ClassicsFooter setPrimaryColorId(int colorId) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public ClassicsFooter setAccentColorId(int colorId) {
        setTextColor(ContextCompat.getColor(getContext(), colorId));
        return this;
    }

    public ClassicsFooter setDrawableProgressSize(float sizeDp) {
        progressSize = sizeDp;
        return this;
    }

    /** Called by the layout as loading starts and ends. */
    public void onLoading(boolean loading) {
        setText(loading ? REFRESH_FOOTER_LOADING : REFRESH_FOOTER_FINISH);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        setText(noMoreData ? REFRESH_FOOTER_NOTHING : REFRESH_FOOTER_FINISH);
        return true;
    }

    @Override
    public View getView() {
        return this;
    }
}
