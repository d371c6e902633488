/*
 * Wraps the language list layout, whose root is a RelativeLayout, and exposes no child views;
 * inflate delegates to bind, which only checks and casts the root.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytanix.main.R;

public final class ActivityLangListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ActivityLangListBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLangListBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLangListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_lang_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLangListBinding bind(@NonNull View rootView) {
        // Fails early with a message naming the argument instead of failing inside the cast. With
        // no child lookups, this is the only validation bind performs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root of a type other than RelativeLayout throws ClassCastException here.
        return new ActivityLangListBinding((RelativeLayout) rootView);
    }
}
