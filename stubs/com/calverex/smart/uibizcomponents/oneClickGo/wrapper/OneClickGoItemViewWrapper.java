// Stand-in for the maker's UI kit widget OneClickGoItemViewWrapper: holds the tap-to-run card the
// kit picks (here the older native card) and shows the view it is given.
package com.calverex.smart.uibizcomponents.oneClickGo.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemView2;
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView;

public class OneClickGoItemViewWrapper extends FrameLayout {
    private IOneClickGoItemView delegate;

    public OneClickGoItemViewWrapper(Context context) {
        super(context);
    }

    public OneClickGoItemViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OneClickGoItemViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IOneClickGoItemView getDelegate() {
        if (delegate == null) delegate = new ThingNativeOneClickGoItemView2(getContext());
        return delegate;
    }

    public void setDelegateView(View view) {
        removeAllViews();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
