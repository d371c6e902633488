/*
 * View binding for the delay_option_item layout, whose root is a CardView holding two required
 * ThingTextViews, tv_data and tv_unit. bind casts the root, looks up both text views and either
 * builds the binding or throws naming the missing id. The inflate overloads create the tree and
 * delegate to bind.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingTextView;

public final class DelayOptionItemBinding implements ViewBinding {

    /**
     * This is the same object as rootView.
     */
    @NonNull
    public final CardView fixedMcvCard;

    @NonNull
    private final CardView rootView;

    @NonNull
    public final ThingTextView tvData;

    @NonNull
    public final ThingTextView tvUnit;

    private DelayOptionItemBinding(@NonNull CardView cardView, @NonNull CardView cardView2, @NonNull ThingTextView thingTextView, @NonNull ThingTextView thingTextView2) {
        this.rootView = cardView;
        this.fixedMcvCard = cardView2;
        this.tvData = thingTextView;
        this.tvUnit = thingTextView2;
    }

    @NonNull
    public static DelayOptionItemBinding bind(@NonNull View view) {
        // The cast runs before the lookups, so a root of another type throws ClassCastException
        // first.
        CardView cardView = (CardView) view;
        // i starts at tv_data, so a missing tv_data is reported even if tv_unit is also absent.
        int i = R.id.tv_data;
        ThingTextView thingTextView = (ThingTextView) ViewBindings.findChildViewById(view, R.id.tv_data);
        if (thingTextView != null) {
            ThingTextView thingTextView2 = (ThingTextView) ViewBindings.findChildViewById(view, R.id.tv_unit);
            if (thingTextView2 != null) {
                // The card is passed twice, so rootView and fixedMcvCard refer to the same
                // instance.
                return new DelayOptionItemBinding(cardView, cardView, thingTextView, thingTextView2);
            }
            // Here i is updated after the tv_unit lookup fails instead of before it. The effect is
            // the same: the throw below names tv_unit.
            i = R.id.tv_unit;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DelayOptionItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so root layout params from the XML are not resolved.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DelayOptionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the returned view is the new card itself; the parent only
        // supplies layout params.
        View viewInflate = layoutInflater.inflate(R.layout.delay_option_item, viewGroup, false);
        if (z) {
            // Attaching with z true needs a non-null viewGroup, otherwise addView throws
            // NullPointerException.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }
}
