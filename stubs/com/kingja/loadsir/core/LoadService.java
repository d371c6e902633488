// Stand-in for LoadSir's LoadService (the library is served by no registry here): shows one state
// page (a Callback) over the registered view, or the view itself on success.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

public class LoadService<T> {
    private final LoadLayout loadLayout;

    LoadService(View target, Callback.OnReloadListener onReloadListener) {
        ViewGroup parent = (ViewGroup) target.getParent();
        loadLayout = new LoadLayout(target.getContext(), onReloadListener);
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.setContent(target);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.show(callback);
    }

    public void showSuccess() {
        loadLayout.show(null);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}
