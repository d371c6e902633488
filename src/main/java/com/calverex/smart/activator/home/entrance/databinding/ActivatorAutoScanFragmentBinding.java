/*
 * Binds the activator_auto_scan_fragment layout: two custom scan item views, a divider, a
 * RecyclerView, an inner LinearLayout and a title, all held in one LinearLayout root. bind checks
 * the six children in a fixed order and stops at the first one absent, reporting its ID. Only when
 * all six are present does the private constructor run. The inflate overloads differ only in
 * whether a parent supplies LayoutParams and receives the view.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.autoscan.itemview.AutoScanBleSearchItemView;
import com.calverex.smart.activator.home.entrance.autoscan.itemview.AutoScanSearchResultItemView;

public final class ActivatorAutoScanFragmentBinding implements ViewBinding {

    @NonNull
    public final AutoScanSearchResultItemView autoScanSearchResultItemView;

    @NonNull
    public final AutoScanBleSearchItemView bleScanSearchResultItemView;

    @NonNull
    public final View lineFooter;

    /**
     * bind only looks this view up; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView rvAutoScanConfigs;

    @NonNull
    private final LinearLayout rootView;

    /**
     * A child found under the root by the ID search_root, distinct from rootView, which is what
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout searchRoot;

    @NonNull
    public final TextView tvManualTitle;

    private ActivatorAutoScanFragmentBinding(@NonNull LinearLayout rootView, @NonNull AutoScanSearchResultItemView autoScanSearchResultItemView, @NonNull AutoScanBleSearchItemView bleScanSearchResultItemView, @NonNull View lineFooter, @NonNull RecyclerView rvAutoScanConfigs, @NonNull LinearLayout searchRoot, @NonNull TextView tvManualTitle) {
        this.rootView = rootView;
        this.autoScanSearchResultItemView = autoScanSearchResultItemView;
        this.bleScanSearchResultItemView = bleScanSearchResultItemView;
        this.lineFooter = lineFooter;
        this.rvAutoScanConfigs = rvAutoScanConfigs;
        this.searchRoot = searchRoot;
        this.tvManualTitle = tvManualTitle;
    }

    @NonNull
    public static ActivatorAutoScanFragmentBinding bind(@NonNull View view) {
        // Each id assignment precedes its lookup; if the first five are found but tvManualTitle is
        // not, id equals R.id.tvManualTitle when the throw is reached.
        int id = R.id.autoScanSearchResultItemView;
        // The casts assume the layout declares these custom view classes; a different class under
        // the same ID throws ClassCastException.
        AutoScanSearchResultItemView autoScanSearchResultItemView = (AutoScanSearchResultItemView) ViewBindings.findChildViewById(view, id);
        if (autoScanSearchResultItemView != null) {
            id = R.id.bleScanSearchResultItemView;
            AutoScanBleSearchItemView bleScanSearchResultItemView = (AutoScanBleSearchItemView) ViewBindings.findChildViewById(view, id);
            if (bleScanSearchResultItemView != null) {
                id = R.id.line_footer;
                View lineFooter = ViewBindings.findChildViewById(view, id);
                if (lineFooter != null) {
                    id = R.id.rvAutoScanConfigs;
                    RecyclerView rvAutoScanConfigs = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (rvAutoScanConfigs != null) {
                        id = R.id.search_root;
                        LinearLayout searchRoot = (LinearLayout) ViewBindings.findChildViewById(view, id);
                        if (searchRoot != null) {
                            id = R.id.tvManualTitle;
                            TextView tvManualTitle = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvManualTitle != null) {
                                return new ActivatorAutoScanFragmentBinding((LinearLayout) view, autoScanSearchResultItemView, bleScanSearchResultItemView, lineFooter, rvAutoScanConfigs, searchRoot, tvManualTitle);
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a failed lookup, so the named ID is always the first missing child in
        // lookup order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivatorAutoScanFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with a null parent and attachToParent false, so the result is detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivatorAutoScanFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the root view itself, which bind needs.
        View inflate = layoutInflater.inflate(R.layout.activator_auto_scan_fragment, viewGroup, false);
        if (attachToParent) {
            // Requires viewGroup to be non-null whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
