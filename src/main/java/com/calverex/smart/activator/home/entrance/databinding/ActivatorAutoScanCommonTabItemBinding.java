/*
 * Binds the activator_auto_scan_common_tab_item layout, a RelativeLayout with a warning ImageView
 * and four TextViews for two tab icons, the content and the title. bind resolves the five children
 * in a fixed order and creates the binding only when none is missing. Both inflate overloads end
 * in bind, so a binding always holds non-null views.
 */
package com.calverex.smart.activator.home.entrance.databinding;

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

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanCommonTabItemBinding implements ViewBinding {

    /**
     * The only ImageView here; the two tab icons are TextViews, so the layout must declare them as
     * TextView or a subclass for bind's casts to hold.
     */
    @NonNull
    public final ImageView ivFirstIcWarning;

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
     * Order of arguments: warning image, first icon, second icon, content, title, which is the
     * same order bind looks them up in.
     */
    private ActivatorAutoScanCommonTabItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = relativeLayout;
        this.ivFirstIcWarning = imageView;
        this.ivTabFirstIcon = textView;
        this.ivTabSecondIcon = textView2;
        this.tvTabContent = textView3;
        this.tvTabTitle = textView4;
    }

    @NonNull
    public static ActivatorAutoScanCommonTabItemBinding bind(@NonNull View view) {
        // id tracks the current lookup; on the first null, the nested checks fall through to the
        // throw with that id.
        int id = R.id.ivFirstIcWarning;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ivTabFirstIcon;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = R.id.ivTabSecondIcon;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = R.id.tvTabContent;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        id = R.id.tvTabTitle;
                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textView4 != null) {
                            // Unchecked root cast to RelativeLayout.
                            return new ActivatorAutoScanCommonTabItemBinding((RelativeLayout) view, imageView, textView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        // Throws a NullPointerException naming the missing resource; for example, if
        // ivTabSecondIcon is absent, the name ends in ivTabSecondIcon even if later views are
        // missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanCommonTabItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Creates the views without a parent, so the root's layout attributes are not applied.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanCommonTabItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so inflation does not attach the view; the addView call
        // attaches it only when attachToParent is true and viewGroup is non-null.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_common_tab_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
