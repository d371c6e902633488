/*
 * A ConstraintLayout that drops focus from a focused EditText when a touch starts outside that
 * field's parent. It then always dispatches the touch normally, so children still receive it and
 * nothing is consumed here.
 */
package com.calverex.smart.scene.construct.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class SceneDetailRootLayout extends ConstraintLayout {
    public SceneDetailRootLayout(@NonNull Context context) {
        super(context);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // findFocus returns the focused descendant or null; a null or non-EditText result
            // fails the instanceof test and leaves focus unchanged.
            View v = findFocus();
            if (v instanceof EditText) {
                Rect rect = new Rect();
                ((ViewGroup) v.getParent()).getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public SceneDetailRootLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SceneDetailRootLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SceneDetailRootLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
