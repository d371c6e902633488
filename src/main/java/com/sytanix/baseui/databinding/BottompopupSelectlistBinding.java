/*
 * Binds the bottompopup_selectlist layout, a LinearLayout root with one RecyclerView and one
 * TextView. inflate inflates the layout and calls bind. bind looks up both children by id and
 * passes them to the private constructor, throwing with the missing view's resource name if either
 * lookup fails.
 */
package com.sytanix.baseui.databinding;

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

import com.sytanix.baseui.R;

public final class BottompopupSelectlistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvPopupList;

    @NonNull
    public final TextView tvPopupTitle;

    /**
     * Reached only from bind, once both views have been found. It just stores the references.
     */
    private BottompopupSelectlistBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPopupList,
            @NonNull TextView tvPopupTitle) {
        this.rootView = rootView;
        this.rvPopupList = rvPopupList;
        this.tvPopupTitle = tvPopupTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root is neither attached nor given layout params from a container.
     */
    @NonNull
    public static BottompopupSelectlistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottompopupSelectlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root itself, which is what bind
        // expects. Attachment happens next only when attachToParent is true, and then parent must
        // be non-null.
        View root = inflater.inflate(R.layout.bottompopup_selectlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottompopupSelectlistBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // rvPopupList is checked before tvPopupTitle. If both are missing, the error names
        // rvPopupList.
        missingId: {
            id = R.id.rvPopupList;
            RecyclerView rvPopupList = ViewBindings.findChildViewById(rootView, id);
            if (rvPopupList == null) {
                break missingId;
            }

            id = R.id.tvPopupTitle;
            TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPopupTitle == null) {
                break missingId;
            }

            // Both views are present; the root is cast to LinearLayout only here.
            return new BottompopupSelectlistBinding((LinearLayout) rootView, rvPopupList, tvPopupTitle);
        }
        // Reached only by a break. getResourceName gives the package:id/entry name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
