// Stand-in for LoadSir's LoadLayout (the library is served by no registry here): holds the
// registered view and shows either it or one state page; a tap on a state page reloads.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

public class LoadLayout extends FrameLayout {
    private final Callback.OnReloadListener onReloadListener;
    private View content;
    private View statePage;
    private Class<? extends Callback> current;

    LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    void setContent(View content) {
        this.content = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the page of [callback], or the content when it is null. */
    void show(Class<? extends Callback> callback) {
        if (callback == current) {
            return;
        }
        if (statePage != null) {
            removeView(statePage);
            statePage = null;
        }
        current = callback;
        if (callback == null) {
            content.setVisibility(VISIBLE);
            return;
        }
        try {
            statePage = callback.getDeclaredConstructor().newInstance().getRootView(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + callback.getName(), e);
        }
        statePage.setOnClickListener(v -> {
            if (onReloadListener != null) {
                onReloadListener.onReload(v);
            }
        });
        content.setVisibility(GONE);
        addView(statePage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

}
