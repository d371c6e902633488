/*
 * Binds the activator_auto_scan_ble_search_item layout: a LinearLayout root with a large icon, the
 * RecyclerView rv_scan_dev_list, and a hint text. inflate creates the views, and bind looks up the
 * three children by id, building the binding only when all of them are present.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorAutoScanBleSearchItemBinding implements ViewBinding {

    @NonNull
    public final ImageView ivSearchingBigIcon;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvScanDevList;

    @NonNull
    public final TextView tvHint;

    /**
     * Reachable only through bind, after all three lookups have succeeded.
     */
    private ActivatorAutoScanBleSearchItemBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.ivSearchingBigIcon = imageView;
        this.rvScanDevList = recyclerView;
        this.tvHint = textView;
    }

    @NonNull
    public static ActivatorAutoScanBleSearchItemBinding bind(@NonNull View view) {
        // Lookups run in field order: icon, list, hint. id is updated before each search, so the
        // exception reports the first id that was not found.
        int id = R.id.ivSearchingBigIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.rv_scan_dev_list;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.tv_hint;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView != null) {
                    // Unchecked cast: the layout root must be a LinearLayout.
                    return new ActivatorAutoScanBleSearchItemBinding((LinearLayout) view, imageView, recyclerView, textView);
                }
            }
        }
        // Thrown as a NullPointerException with the resource name; for example, the name ends in
        // tv_hint when only the hint view is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanBleSearchItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and no attaching, so the root's layout attributes from the
        // XML are dropped.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanBleSearchItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Parent is used only for layout params; the view is added to it only when attachToParent
        // is true, and then viewGroup must be non-null.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_ble_search_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
