// Stand-in for MultipleStatusView (the library is served by no registry here): a layout whose own
// children are its content, and which instead shows one of its state views (loading, empty,
// error, no network), inflated from the layouts its attributes name. A tap on the error or
// no-network view runs the retry listener.
package com.classic.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends RelativeLayout {
    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;

    private final int loadingLayout;
    private final int emptyLayout;
    private final int errorLayout;
    private final int noNetworkLayout;
    private final List<View> stateViews = new ArrayList<>();
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View noNetworkView;
    private int viewStatus = STATUS_CONTENT;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, com.sytanix.R.styleable.MultipleStatusView);
        loadingLayout = a.getResourceId(com.sytanix.R.styleable.MultipleStatusView_loadingView, 0);
        emptyLayout = a.getResourceId(com.sytanix.R.styleable.MultipleStatusView_emptyView, 0);
        errorLayout = a.getResourceId(com.sytanix.R.styleable.MultipleStatusView_errorView, 0);
        noNetworkLayout = a.getResourceId(com.sytanix.R.styleable.MultipleStatusView_noNetworkView, 0);
        a.recycle();
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = inflateState(loadingLayout, "…");
        }
        show(STATUS_LOADING, loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflateState(emptyLayout, "—");
        }
        show(STATUS_EMPTY, emptyView);
    }

    public void showEmpty(View view, ViewGroup.LayoutParams params) {
        if (emptyView != null) {
            removeView(emptyView);
            stateViews.remove(emptyView);
        }
        emptyView = view;
        addView(view, params);
        stateViews.add(view);
        show(STATUS_EMPTY, emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflateState(errorLayout, "!");
            errorView.setOnClickListener(this::retry);
        }
        show(STATUS_ERROR, errorView);
    }

    public void showNoNetwork() {
        if (noNetworkView == null) {
            noNetworkView = inflateState(noNetworkLayout, "!");
            noNetworkView.setOnClickListener(this::retry);
        }
        show(STATUS_NO_NETWORK, noNetworkView);
    }

    private void retry(View v) {
        if (retryListener != null) {
            retryListener.onClick(v);
        }
    }

    private View inflateState(int layout, String fallbackText) {
        View view;
        if (layout != 0) {
            view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        } else {
            // With no layout named, a plain text view showing the fallback text stands in, where
            // the library inflates its own default layout.
            TextView text = new TextView(getContext());
            text.setText(fallbackText);
            view = text;
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);
        stateViews.add(view);
        return view;
    }

    private void show(int status, View shown) {
        viewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = stateViews.contains(child);
            child.setVisibility(isState ? (child == shown ? VISIBLE : GONE) : (status == STATUS_CONTENT ? VISIBLE : GONE));
        }
    }
}
