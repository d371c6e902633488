/*
 * A FrameLayout that watches for a ReactRootView child and fires a one-shot load callback once
 * that root view has, or later gets, a child of its own. The mLoaded flag stops later children, or
 * a second root view, from firing it again.
 */
package com.calverex.smart.reactnative.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;

/**
 * The frame a React Native page's root view is put in. It tells its listener once, when the
 * React root view it holds shows its first content.
 */
public class ThingReactRootView extends FrameLayout {

    public interface ReactRootViewLoadedListener {
        void onLoadComplete();
    }

    private ReactRootViewLoadedListener mListener;
    /**
     * Set on the first notification and never cleared, so the listener is told at most once per
     * frame.
     */
    private boolean mLoaded;

    public ThingReactRootView(Context context) {
        super(context);
    }

    public ThingReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A listener set after the first content has appeared is never called.
     */
    public void setReactRootViewLoadedListener(ReactRootViewLoadedListener listener) {
        mListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof ReactRootView) {
            ReactRootView rootView = (ReactRootView) child;
            // The root view may already hold content when it is added, so the listener fires at
            // once instead of waiting for a hierarchy change.
            if (rootView.getChildCount() > 0) {
                notifyLoaded();
            } else {
                // This replaces any hierarchy listener the root view already had.
                rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View view) {
                        notifyLoaded();
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View view) {
                    }
                });
            }
        }
    }

    private void notifyLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            if (mListener != null) {
                mListener.onLoadComplete();
            }
        }
    }
}
