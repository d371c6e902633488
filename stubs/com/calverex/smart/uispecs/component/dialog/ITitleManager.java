// Stand-in for the maker's UI kit dialog title part: a title view inflated from a layout.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ITitleManager {
    protected final View mContentView;

    public ITitleManager(Context context, int layoutResId) {
        this.mContentView = LayoutInflater.from(context).inflate(layoutResId, null);
    }

    public View getContentView() {
        return mContentView;
    }
}
