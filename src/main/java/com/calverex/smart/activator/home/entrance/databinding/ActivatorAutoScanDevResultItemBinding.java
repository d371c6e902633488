/*
 * Binds the activator_auto_scan_dev_result_item layout, whose RelativeLayout root holds an add
 * button, an add-device container, a result list and a title. bind finds four children by id and
 * reuses the root itself as rlSearchResult, so only four lookups can fail. inflate produces the
 * views and goes through bind.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.ui.kit.viewutil.AutoSizeTextView;

public final class ActivatorAutoScanDevResultItemBinding implements ViewBinding {

    @NonNull
    public final AutoSizeTextView btnAdd;

    @NonNull
    public final RelativeLayout rlAddDevice;

    /**
     * Holds the same object as rootView, set in bind from the root view itself.
     */
    @NonNull
    public final RelativeLayout rlSearchResult;

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvDevResult;

    @NonNull
    public final TextView tvTitle;

    /**
     * When built by bind, the first and third RelativeLayout arguments are the same root; the
     * second is the add-device container.
     */
    private ActivatorAutoScanDevResultItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull AutoSizeTextView autoSizeTextView, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull RecyclerView recyclerView, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.btnAdd = autoSizeTextView;
        this.rlAddDevice = relativeLayout2;
        this.rlSearchResult = relativeLayout3;
        this.rvDevResult = recyclerView;
        this.tvTitle = textView;
    }

    @NonNull
    public static ActivatorAutoScanDevResultItemBinding bind(@NonNull View view) {
        // id is set before each lookup, so the thrown message names the first missing view, in the
        // order btnAdd, rlAddDevice, rvDevResult, tvTitle.
        int id = R.id.btnAdd;
        AutoSizeTextView autoSizeTextView = (AutoSizeTextView) ViewBindings.findChildViewById(view, id);
        if (autoSizeTextView != null) {
            id = R.id.rlAddDevice;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (relativeLayout != null) {
                // There is no lookup for rlSearchResult: the root is cast to RelativeLayout here
                // and used for it, so a root of another type throws ClassCastException.
                RelativeLayout relativeLayout2 = (RelativeLayout) view;
                id = R.id.rvDevResult;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.tvTitle;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // relativeLayout2 is passed twice, once as the root and once as
                        // rlSearchResult.
                        return new ActivatorAutoScanDevResultItemBinding(relativeLayout2, autoSizeTextView, relativeLayout, relativeLayout2, recyclerView, textView);
                    }
                }
            }
        }
        // Reached when any of the four lookups returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanDevResultItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent, the root's layout attributes are ignored and the view stays
        // unattached.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanDevResultItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached; the view joins viewGroup only when attachToParent is true, which then
        // requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_dev_result_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
