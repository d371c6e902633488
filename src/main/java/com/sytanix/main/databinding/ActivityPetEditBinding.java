/*
 * Inflates the pet edit form and exposes fourteen of its views: a CircleImageView avatar and five
 * RelativeLayout rows (age, breed, nickname, sex, weight). It also exposes six TextViews (five
 * with those suffixes plus tvLeft), the bottom LinearLayout and btnNext. Both inflate paths end in
 * bind, which checks each id in declaration order and throws on the first one absent, so a built
 * binding has every field set. The root must be a RelativeLayout for the final cast to succeed.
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

import com.sytanix.baseui.view.CircleImageView;
import com.sytanix.main.R;

public final class ActivityPetEditBinding implements ViewBinding {
    /**
     * Kept private; getRoot returns it typed as RelativeLayout so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNext;

    /**
     * Typed with the library CircleImageView, so the layout entry under ivAvatar must be that
     * class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final RelativeLayout rlAge;

    @NonNull
    public final RelativeLayout rlBreed;

    @NonNull
    public final RelativeLayout rlNickname;

    @NonNull
    public final RelativeLayout rlSex;

    @NonNull
    public final RelativeLayout rlWeight;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final TextView tvBreed;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvSex;

    @NonNull
    public final TextView tvWeight;

    /**
     * There are fifteen positional parameters, twelve of them RelativeLayout or TextView, so the
     * order here and in bind's return statement must stay aligned. A swap among same-typed
     * arguments still compiles but mismatches the fields.
     */
    private ActivityPetEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
            @NonNull CircleImageView ivAvatar, @NonNull LinearLayout llBottom,
            @NonNull RelativeLayout rlAge, @NonNull RelativeLayout rlBreed,
            @NonNull RelativeLayout rlNickname, @NonNull RelativeLayout rlSex,
            @NonNull RelativeLayout rlWeight, @NonNull TextView tvAge, @NonNull TextView tvBreed,
            @NonNull TextView tvLeft, @NonNull TextView tvNickname, @NonNull TextView tvSex,
            @NonNull TextView tvWeight) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.ivAvatar = ivAvatar;
        this.llBottom = llBottom;
        this.rlAge = rlAge;
        this.rlBreed = rlBreed;
        this.rlNickname = rlNickname;
        this.rlSex = rlSex;
        this.rlWeight = rlWeight;
        this.tvAge = tvAge;
        this.tvBreed = tvBreed;
        this.tvLeft = tvLeft;
        this.tvNickname = tvNickname;
        this.tvSex = tvSex;
        this.tvWeight = tvWeight;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPetEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPetEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate returns the layout root. When attachToParent
        // is true, the root is added to parent afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_pet_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPetEditBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        // Example: if the layout lacked rlSex, the lookups from btnNext through rlNickname succeed
        // and id becomes R.id.rlSex. The null check then breaks out, and the exception names rlSex
        // without checking tvAge onward.
        missingId: {
            id = R.id.btnNext;
            Button btnNext = ViewBindings.findChildViewById(rootView, id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.ivAvatar;
            CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.llBottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.rlAge;
            RelativeLayout rlAge = ViewBindings.findChildViewById(rootView, id);
            if (rlAge == null) {
                break missingId;
            }

            id = R.id.rlBreed;
            RelativeLayout rlBreed = ViewBindings.findChildViewById(rootView, id);
            if (rlBreed == null) {
                break missingId;
            }

            id = R.id.rlNickname;
            RelativeLayout rlNickname = ViewBindings.findChildViewById(rootView, id);
            if (rlNickname == null) {
                break missingId;
            }

            id = R.id.rlSex;
            RelativeLayout rlSex = ViewBindings.findChildViewById(rootView, id);
            if (rlSex == null) {
                break missingId;
            }

            id = R.id.rlWeight;
            RelativeLayout rlWeight = ViewBindings.findChildViewById(rootView, id);
            if (rlWeight == null) {
                break missingId;
            }

            // The TextViews are looked up after all the RelativeLayout rows. Adding a view means
            // adding a lookup step here, a field, a constructor parameter and an argument in the
            // return call, all in the same position.
            id = R.id.tvAge;
            TextView tvAge = ViewBindings.findChildViewById(rootView, id);
            if (tvAge == null) {
                break missingId;
            }

            id = R.id.tvBreed;
            TextView tvBreed = ViewBindings.findChildViewById(rootView, id);
            if (tvBreed == null) {
                break missingId;
            }

            id = R.id.tvLeft;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tvSex;
            TextView tvSex = ViewBindings.findChildViewById(rootView, id);
            if (tvSex == null) {
                break missingId;
            }

            id = R.id.tvWeight;
            TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvWeight == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new ActivityPetEditBinding((RelativeLayout) rootView, btnNext, ivAvatar,
                    llBottom, rlAge, rlBreed, rlNickname, rlSex, rlWeight, tvAge, tvBreed, tvLeft,
                    tvNickname, tvSex, tvWeight);
        }
        // The failure surfaces as a NullPointerException even though its cause is a layout that
        // lacks the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
