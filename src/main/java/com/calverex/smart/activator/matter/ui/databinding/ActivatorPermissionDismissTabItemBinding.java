/*
 * Binds the activator_permission_dismiss_tab_item layout, whose root is a RelativeLayout, to six
 * child views: two ImageViews and four TextViews. The inflate overloads inflate the layout, attach
 * it to the parent only on request, and pass the root to bind. bind looks up the children by id in
 * a fixed sequence and builds the binding only when every one of them exists. Otherwise bind
 * throws with the name of the first id not found.
 */
package com.calverex.smart.activator.matter.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.matter.ui.R;

public final class ActivatorPermissionDismissTabItemBinding implements ViewBinding {

    @NonNull
    public final ImageView ivFirstIcWarning;

    @NonNull
    public final ImageView ivLocationIcon;

    /**
     * Typed and cast as TextView, as is ivTabSecondIcon, so only TextView members are available
     * through these fields.
     */
    @NonNull
    public final TextView ivTabFirstIcon;

    @NonNull
    public final TextView ivTabSecondIcon;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvTabContent;

    @NonNull
    public final TextView tvTabTitle;

    /**
     * Four TextView parameters come in a row; their order must match the lookups in bind, since a
     * swap would still compile.
     */
    private ActivatorPermissionDismissTabItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.ivFirstIcWarning = imageView;
        this.ivLocationIcon = imageView2;
        this.ivTabFirstIcon = textView;
        this.ivTabSecondIcon = textView2;
        this.tvTabContent = textView3;
        this.tvTabTitle = textView4;
    }

    @NonNull
    public static ActivatorPermissionDismissTabItemBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int i = R.id.ivFirstIcWarning;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.ivLocationIcon;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
            if (imageView2 != null) {
                i = R.id.ivTabFirstIcon;
                // Cast to TextView; if the view with this id has another type, the cast throws
                // ClassCastException rather than yielding null.
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.ivTabSecondIcon;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.tvTabContent;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = R.id.tvTabTitle;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView4 != null) {
                                return new ActivatorPermissionDismissTabItemBinding((RelativeLayout) view, imageView, imageView2, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first four lookups succeed and tvTabContent is missing, i was last set
        // to R.id.tvTabContent, so that name is reported and tvTabTitle is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivatorPermissionDismissTabItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivatorPermissionDismissTabItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Attach is always false here so that the inflated root, not the parent, reaches bind; z
        // true needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activator_permission_dismiss_tab_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
