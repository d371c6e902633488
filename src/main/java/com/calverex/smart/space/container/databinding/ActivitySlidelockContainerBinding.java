/*
 * Gives typed access to the views of the activity_slidelock_container layout, rooted at a
 * RelativeLayout: an icon container with an icon-font view, a lock button with its text, and a
 * SlideLockView. bind checks the five children in a fixed order and throws on the first one
 * missing. Both inflate overloads go through bind, so a returned binding has every field non-null.
 * The root is exposed twice, through getRoot and as rlSlideLockContainer.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;
import com.calverex.smart.space.container.slideLock.SlideLockView;

public final class ActivitySlidelockContainerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout iconContainer;
    @NonNull
    public final IconFontView ivIcon;
    @NonNull
    public final FrameLayout lockBtn;
    @NonNull
    public final TextView lockText;
    /**
     * Same object as rootView; bind passes the one cast root for both constructor arguments.
     */
    @NonNull
    public final RelativeLayout rlSlideLockContainer;
    @NonNull
    public final SlideLockView slidelock;
    @NonNull
    private final RelativeLayout rootView;

    private ActivitySlidelockContainerBinding(@NonNull RelativeLayout relativeLayout, @NonNull FrameLayout frameLayout, @NonNull IconFontView iconFontView, @NonNull FrameLayout frameLayout2, @NonNull TextView textView, @NonNull RelativeLayout relativeLayout2, @NonNull SlideLockView slideLockView) {
        this.rootView = relativeLayout;
        this.iconContainer = frameLayout;
        this.ivIcon = iconFontView;
        this.lockBtn = frameLayout2;
        this.lockText = textView;
        this.rlSlideLockContainer = relativeLayout2;
        this.slidelock = slideLockView;
    }

    @NonNull
    public static ActivitySlidelockContainerBinding bind(@NonNull View view) {
        // Lookups run icon_container, iv_icon, lock_btn, lock_text, slidelock, and id holds the
        // one being tried. For example, a layout without lock_text fails with that name, and
        // slidelock is never checked.
        int id = R.id.icon_container;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.iv_icon;
            IconFontView iconFontView = (IconFontView) ViewBindings.findChildViewById(view, id);
            if (iconFontView != null) {
                id = R.id.lock_btn;
                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameLayout2 != null) {
                    id = R.id.lock_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // The root is cast before the slidelock lookup. So a root that is not a
                        // RelativeLayout throws ClassCastException here, even if slidelock is also
                        // missing.
                        RelativeLayout relativeLayout = (RelativeLayout) view;
                        id = R.id.slidelock;
                        SlideLockView slideLockView = (SlideLockView) ViewBindings.findChildViewById(view, id);
                        if (slideLockView != null) {
                            return new ActivitySlidelockContainerBinding(relativeLayout, frameLayout, iconFontView, frameLayout2, textView, relativeLayout, slideLockView);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. getResourceName turns the stored numeric id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivitySlidelockContainerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySlidelockContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Never attaches during inflation; when attachToParent is true the view is added
        // afterwards, which needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.activity_slidelock_container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
