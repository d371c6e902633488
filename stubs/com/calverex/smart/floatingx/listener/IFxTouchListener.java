// Stand-in for the maker's floating-window kit (a view floated over a host layout): hears touches on the floating view.
package com.calverex.smart.floatingx.listener;

import android.view.MotionEvent;

import com.calverex.smart.floatingx.view.IFxInternalHelper;

public interface IFxTouchListener {
    default void onDown() {
    }

    default void onDragIng(MotionEvent event, float x, float y) {
    }

    default boolean onInterceptTouchEvent(MotionEvent event, IFxInternalHelper helper) {
        return false;
    }

    default boolean onTouch(MotionEvent event, IFxInternalHelper helper) {
        return false;
    }

    default void onUp() {
    }
}
