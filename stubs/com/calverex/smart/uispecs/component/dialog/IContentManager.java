// Stand-in for the maker's UI-spec dialog framework: the body of a dialog, inflated from a layout,
// that hands the dialog its data.
package com.calverex.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import java.lang.ref.WeakReference;

public abstract class IContentManager {

    protected final WeakReference<Context> activityWeakReference;
    protected final View mContentView;
    protected final Object mListener;

    public IContentManager(Context context, int layoutResId, Object listener) {
        this.activityWeakReference = new WeakReference<>(context);
        this.mContentView = LayoutInflater.from(context).inflate(layoutResId, null);
        this.mListener = listener;
    }

    /** A body made of a view the caller built. */
    public IContentManager(Context context, View contentView, Object listener) {
        this.activityWeakReference = new WeakReference<>(context);
        this.mContentView = contentView;
        this.mListener = listener;
    }

    public View getContentView() {
        return mContentView;
    }

    public Object getData() {
        return null;
    }

    /** The dialog showing this body, once shown. */
    public android.app.Dialog mDialog;
}
