/*
 * Binds the activator_auto_scan_recycle_text_item layout, a FrameLayout root holding one TextView,
 * tvDevNum. bind finds that view below the root or throws with its resource name; both inflate
 * overloads end in bind.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanRecycleTextItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvDevNum;

    private ActivatorAutoScanRecycleTextItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDevNum) {
        this.rootView = rootView;
        this.tvDevNum = tvDevNum;
    }

    @NonNull
    public static ActivatorAutoScanRecycleTextItemBinding bind(@NonNull View view) {
        int id = R.id.tvDevNum;
        // Searches below the root only; the cast fails if tvDevNum is not a TextView.
        TextView tvDevNum = (TextView) ViewBindings.findChildViewById(view, id);
        if (tvDevNum != null) {
            // The passed view is the root and is cast to FrameLayout, so it must be the layout's
            // top view.
            return new ActivatorAutoScanRecycleTextItemBinding((FrameLayout) view, tvDevNum);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanRecycleTextItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanRecycleTextItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached; when attachToParent is true it is added to a viewGroup that must not
        // be null.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_recycle_text_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
