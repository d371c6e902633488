/*
 * Binds the config_smart_button layout, whose ImageView and TextView are inflated straight into a
 * caller-supplied container. Unlike the other bindings, its root is that container itself rather
 * than a view created by inflation. inflate adds the layout's views to parent and then binds on
 * parent, so getRoot returns the caller's own ViewGroup. A missing iv or tv ID throws a
 * NullPointerException naming it.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

/**
 * The root is kept as a plain View because it is whatever was passed to bind, not a fixed layout
 * type.
 */
public final class ConfigSmartButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView tv;

    private ConfigSmartButtonBinding(@NonNull View rootView, @NonNull ImageView iv,
            @NonNull TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The only inflate variant, and it requires a parent, since the layout's views are added into
     * that parent rather than into a root of their own.
     */
    @NonNull
    public static ConfigSmartButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails early with a named exception instead of inside the inflater when parent is null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so after this call the
        // children are already in the caller's hierarchy.
        inflater.inflate(R.layout.config_smart_button, parent);
        // Binding on parent rather than on the value returned by inflate makes parent the root of
        // the binding.
        return bind(parent);
    }

    /**
     * No cast is applied to rootView, so any view whose subtree holds iv and tv can be bound,
     * including a container with unrelated other children.
     */
    @NonNull
    public static ConfigSmartButtonBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            return new ConfigSmartButtonBinding(rootView, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
