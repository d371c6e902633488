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

    /** A title part given as words, shown as the dialog's own title and message. */
    protected ITitleManager() {
        this.mContentView = null;
    }

    public View getContentView() {
        return mContentView;
    }

    public String getTitle() {
        return null;
    }

    public String getTip() {
        return null;
    }
}
