/*
 * Binds the two required children of the activator_auto_scan_footer layout, a divider View and a
 * title TextView, under a LinearLayout root. inflate builds the view tree and bind resolves the
 * children, throwing when either is missing.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanFooterBinding implements ViewBinding {

    @NonNull
    public final View lineFooter;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvManualTitle;

    private ActivatorAutoScanFooterBinding(@NonNull LinearLayout rootView, @NonNull View lineFooter, @NonNull TextView tvManualTitle) {
        this.rootView = rootView;
        this.lineFooter = lineFooter;
        this.tvManualTitle = tvManualTitle;
    }

    @NonNull
    public static ActivatorAutoScanFooterBinding bind(@NonNull View view) {
        int id = R.id.line_footer;
        // No cast here: line_footer is kept as a plain View, so any view type with that ID is
        // accepted.
        View lineFooter = ViewBindings.findChildViewById(view, id);
        if (lineFooter != null) {
            id = R.id.tvManualTitle;
            TextView tvManualTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (tvManualTitle != null) {
                // The root is cast to LinearLayout only after both children are found; a root of
                // another type throws ClassCastException.
                return new ActivatorAutoScanFooterBinding((LinearLayout) view, lineFooter, tvManualTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, nothing supplies LayoutParams for the root and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanFooterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching so bind receives the layout root; attaching follows only if
        // asked.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_footer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
