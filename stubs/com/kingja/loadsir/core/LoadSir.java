// Stand-in for LoadSir (the library is served by no registry here): registers a view with a
// LoadService that can cover it with a state page.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

public class LoadSir {
    private static final LoadSir DEFAULT = new LoadSir();

    public static LoadSir getDefault() {
        return DEFAULT;
    }

    /** Wraps [target] (a view) in a LoadLayout that takes its place in its parent. */
    public LoadService<?> register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService<>((View) target, onReloadListener);
    }
}
