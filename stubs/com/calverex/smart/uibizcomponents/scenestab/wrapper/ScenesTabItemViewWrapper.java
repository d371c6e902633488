// Stand-in for the maker's UI kit widget ScenesTabItemViewWrapper: holds the scene card the kit
// picks (here the native card) and shows the view it is given.
package com.calverex.smart.uibizcomponents.scenestab.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.uibizcomponents.scenesTab.IScenesTabItemView;
import com.calverex.smart.uibizcomponents.scenesTab.ThingNativeScenesTabItemView;

public class ScenesTabItemViewWrapper extends FrameLayout {
    private IScenesTabItemView delegate;

    public ScenesTabItemViewWrapper(Context context) {
        super(context);
    }

    public ScenesTabItemViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IScenesTabItemView getDelegate() {
        if (delegate == null) delegate = new ThingNativeScenesTabItemView(getContext());
        return delegate;
    }

    public void setDelegateView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
