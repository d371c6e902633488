/*
 * Base for full-screen dialogs that slide in from the bottom. The constructor applies the shared
 * popup style, requests no title, and lets the subclass build its content through onCreate. It
 * then stretches the window to match its parent, pins it to the bottom, and sets the in/out
 * animation and a transparent background. On tablets, content set by layout id is wrapped in a pad
 * container whose height limit a subclass can drop through constrainHeightOnPad.
 */
package com.calverex.smart.device.net.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.calverex.smart.uispecs.R;
import com.calverex.stencil.base.activity.PadFrameLayoutWrapper;
import com.calverex.stencil.utils.PadUtil;

public abstract class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.Uispecs_PopupWindow_Dialog);
        // init runs inside this constructor, so a subclass's onCreate executes before that
        // subclass's constructor body and field initializers.
        init();
    }

    public void init() {
        Window window = getWindow();
        // Must come before onCreate, since a window feature cannot be requested once content has
        // been set.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        onCreate();
        // Dropping decor padding and using a transparent background let the layout draw edge to
        // edge with its own shape.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.windowAnimations = com.calverex.smart.device.net.ui.R.style.BottomInAndOutStyle;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public abstract void onCreate();

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (PadUtil.isPad()) {

            // Inflated with no parent so the wrapper decides the layout params.
            // setContentView(view) then resolves to the Dialog overload taking a View, not back
            // into this method.
            View contentLayout = getLayoutInflater().inflate(layoutResID, null);
            SimpleWrapper wrapper = new SimpleWrapper(constrainHeightOnPad());
            View view = wrapper.modify(getContext(), contentLayout);
            view.setBackgroundColor(Color.TRANSPARENT);
            setContentView(view);
        } else {
            super.setContentView(layoutResID);
        }
    }

    /**
     * The default keeps the tablet height limit; subclasses return false to let the content wrap
     * instead.
     */
    public boolean constrainHeightOnPad() {
        return true;
    }

    public static class SimpleWrapper extends PadFrameLayoutWrapper {
        private boolean constrainHeight;

        public SimpleWrapper(boolean constrainHeight) {
            this.constrainHeight = constrainHeight;
        }

        @Override
        public void addViewToContainer(Context context, FrameLayout parent, View child, int minWidth, int maxWidth, int maxHeight) {
            // When not constraining, WRAP_CONTENT replaces the maximum height passed in.
            if (constrainHeight) {
                super.addViewToContainer(context, parent, child, minWidth, maxWidth, maxHeight);
            } else {
                super.addViewToContainer(context, parent, child, minWidth, maxWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
