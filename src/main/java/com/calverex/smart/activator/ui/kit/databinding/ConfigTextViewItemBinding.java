/*
 * Binds the config_text_view_item layout, whose root is itself the only bound view, a TextView.
 * inflate creates that TextView and passes it to bind, which performs no ID lookup. bind simply
 * casts the root and stores it twice, as the root and as tvTag.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigTextViewItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Refers to the same object as rootView, since bind passes one cast view for both.
     */
    @NonNull
    public final TextView tvTag;

    private ConfigTextViewItemBinding(@NonNull TextView rootView, @NonNull TextView tvTag) {
        this.rootView = rootView;
        this.tvTag = tvTag;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfigTextViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfigTextViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.config_text_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other bindings, no child lookup is made, so a missing ID cannot fail here; only a
     * null root or a root that is not a TextView can.
     */
    @NonNull
    public static ConfigTextViewItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view class fails this cast with a ClassCastException.
        TextView tvTag = (TextView) rootView;

        return new ConfigTextViewItemBinding((TextView) rootView, tvTag);
    }
}
