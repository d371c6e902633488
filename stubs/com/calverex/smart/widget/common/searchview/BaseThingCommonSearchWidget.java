// Stand-in for the UI kit's search widget base: inflates the subclass's layout, then lets it find
// its views and read its attributes (once the subclass's own fields are initialised).
package com.calverex.smart.widget.common.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseThingCommonSearchWidget extends FrameLayout {
    private final AttributeSet initAttrs;
    private boolean initialised;

    public BaseThingCommonSearchWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs = attrs;
    }

    protected abstract int getCustomLayoutId();

    protected abstract void onCustomLayoutInflated();

    protected abstract void onInit(AttributeSet attrs);

    private void ensureInit() {
        if (initialised) {
            return;
        }
        initialised = true;
        LayoutInflater.from(getContext()).inflate(getCustomLayoutId(), this, true);
        onCustomLayoutInflated();
        onInit(initAttrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureInit();
    }

    @Override
    protected void onAttachedToWindow() {
        ensureInit();
        super.onAttachedToWindow();
    }
}
