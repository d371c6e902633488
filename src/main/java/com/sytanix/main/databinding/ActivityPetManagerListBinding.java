/*
 * Binds the pet manager list layout's RelativeLayout root to a next button, a bottom LinearLayout
 * and a tip TextView. bind checks btnNext, llBottom and tvTip in that order. It builds the binding
 * through the private constructor only when all three are present; otherwise it throws with the
 * first missing id.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityPetManagerListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final TextView tvTip;

    /**
     * Called only from bind, so every argument is non-null.
     */
    private ActivityPetManagerListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
            @NonNull LinearLayout llBottom, @NonNull TextView tvTip) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.llBottom = llBottom;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPetManagerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetManagerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the layout root; the root is added to the parent
        // below only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_pet_manager_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPetManagerListBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Example: if btnNext and llBottom are found but tvTip is not, id ends as R.id.tvTip and
        // the break skips straight to the message.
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

            id = R.id.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout, or it throws
            // ClassCastException.
            return new ActivityPetManagerListBinding((RelativeLayout) rootView, btnNext, llBottom,
                    tvTip);
        }
        // id holds the failing id because each assignment to it comes right before its own lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
