/*
 * Binds the network check layout: a RelativeLayout root holding btnNext and the llBottom
 * LinearLayout. bind looks up btnNext, then llBottom, and returns a binding only when both exist,
 * so a built binding never holds a null field.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityNetworkCheckBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final LinearLayout llBottom;

    /**
     * Called only from bind, with views already known to be non-null.
     */
    private ActivityNetworkCheckBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
            @NonNull LinearLayout llBottom) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.llBottom = llBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false; attaching is left to addView so that bind always
        // receives the layout's own root.
        View root = inflater.inflate(R.layout.activity_network_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNetworkCheckBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Example: if the layout has btnNext but no llBottom, the first check passes and id is set
        // to R.id.llBottom. The second lookup then returns null, and the break carries that id to
        // the message below.
        missingId: {
            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.llBottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            // The cast needs the layout's top element to be a RelativeLayout, or it throws
            // ClassCastException.
            return new ActivityNetworkCheckBinding((RelativeLayout) rootView, btnNext, llBottom);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
