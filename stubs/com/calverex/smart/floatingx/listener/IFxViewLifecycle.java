// Stand-in for the maker's floating-window kit (a view floated over a host layout): hears the floating view being made, attached, detached and shown.
package com.calverex.smart.floatingx.listener;

import android.view.View;

import com.calverex.smart.floatingx.view.FxViewHolder;

public interface IFxViewLifecycle {
    default void attach(View view) {
    }

    default void detached(View view) {
    }

    @Deprecated
    default void initView(View view) {
    }

    default void initView(FxViewHolder holder) {
    }

    default void windowsVisibility(int visibility) {
    }
}
