/*
 * View binding for the delay_last_seletion_option_item layout, whose root is a ThingBadge. The
 * root holds two ConstraintLayouts (one-line and two-line), a CardView and six ThingTextViews.
 * bind casts the root, then looks up eight children in a fixed order and builds the binding only
 * if all of them exist. The first missing one is reported by id. The inflate overloads create the
 * tree and delegate to bind.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingTextView;

public final class DelayLastSeletionOptionItemBinding implements ViewBinding {

    /**
     * This is the same object as rootView, so changes made through it affect the whole item.
     */
    @NonNull
    public final ThingBadge badgeContainerOption;

    @NonNull
    public final ConstraintLayout clOneLine;

    @NonNull
    public final ConstraintLayout clTwoLines;

    @NonNull
    public final CardView mcvCard;

    @NonNull
    private final ThingBadge rootView;

    @NonNull
    public final ThingTextView tvData;

    @NonNull
    public final ThingTextView tvHourHint;

    @NonNull
    public final ThingTextView tvHoursData;

    @NonNull
    public final ThingTextView tvMinutesData;

    @NonNull
    public final ThingTextView tvMinutesHint;

    @NonNull
    public final ThingTextView tvUnit;

    private DelayLastSeletionOptionItemBinding(@NonNull ThingBadge thingBadge, @NonNull ThingBadge thingBadge2, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull CardView cardView, @NonNull ThingTextView thingTextView, @NonNull ThingTextView thingTextView2, @NonNull ThingTextView thingTextView3, @NonNull ThingTextView thingTextView4, @NonNull ThingTextView thingTextView5, @NonNull ThingTextView thingTextView6) {
        this.rootView = thingBadge;
        this.badgeContainerOption = thingBadge2;
        this.clOneLine = constraintLayout;
        this.clTwoLines = constraintLayout2;
        this.mcvCard = cardView;
        this.tvData = thingTextView;
        this.tvHourHint = thingTextView2;
        this.tvHoursData = thingTextView3;
        this.tvMinutesData = thingTextView4;
        this.tvMinutesHint = thingTextView5;
        this.tvUnit = thingTextView6;
    }

    @NonNull
    public static DelayLastSeletionOptionItemBinding bind(@NonNull View view) {
        // The root is cast before any lookup. A root of another type therefore throws
        // ClassCastException before any missing-view check runs.
        ThingBadge thingBadge = (ThingBadge) view;
        // i is set to each id before its lookup, so after a failed lookup it names the view that
        // was missing.
        int i = R.id.cl_one_line;
        // The locals are named against their ids: constraintLayout2 holds cl_one_line and
        // constraintLayout holds cl_two_lines. The constructor call places them so clOneLine and
        // clTwoLines still match their ids.
        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_one_line);
        if (constraintLayout2 != null) {
            i = R.id.cl_two_lines;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_two_lines);
            if (constraintLayout != null) {
                i = R.id.mcv_card;
                CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.mcv_card);
                if (cardView != null) {
                    i = R.id.tv_data;
                    ThingTextView thingTextView = (ThingTextView) ViewBindings.findChildViewById(view, R.id.tv_data);
                    if (thingTextView != null) {
                        i = R.id.tv_hour_hint;
                        ThingTextView thingTextView2 = (ThingTextView) ViewBindings.findChildViewById(view, R.id.tv_hour_hint);
                        if (thingTextView2 != null) {
                            i = R.id.tv_hours_data;
                            ThingTextView thingTextView3 = (ThingTextView) ViewBindings.findChildViewById(view, R.id.tv_hours_data);
                            if (thingTextView3 != null) {
                                i = R.id.tv_minutes_data;
                                ThingTextView thingTextView4 = (ThingTextView) ViewBindings.findChildViewById(view, R.id.tv_minutes_data);
                                if (thingTextView4 != null) {
                                    i = R.id.tv_minutes_hint;
                                    ThingTextView thingTextView5 = (ThingTextView) ViewBindings.findChildViewById(view, R.id.tv_minutes_hint);
                                    if (thingTextView5 != null) {
                                        i = R.id.tv_unit;
                                        ThingTextView thingTextView6 = (ThingTextView) ViewBindings.findChildViewById(view, R.id.tv_unit);
                                        if (thingTextView6 != null) {
                                            // thingBadge is passed twice, making rootView and
                                            // badgeContainerOption the same instance. The text
                                            // views are passed in lookup order, matching the field
                                            // assignments in the constructor.
                                            return new DelayLastSeletionOptionItemBinding(thingBadge, thingBadge, constraintLayout2, constraintLayout, cardView, thingTextView, thingTextView2, thingTextView3, thingTextView4, thingTextView5, thingTextView6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is named. Example: if both tv_hour_hint and tv_unit are
        // absent, the chain stops at tv_hour_hint, so i holds R.id.tv_hour_hint and the message
        // names only that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DelayLastSeletionOptionItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so root layout params from the XML are not applied against a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DelayLastSeletionOptionItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent, if any, only supplies layout params, because attachToRoot is false.
        View viewInflate = layoutInflater.inflate(R.layout.delay_last_seletion_option_item, viewGroup, false);
        if (z) {
            // A true z with a null viewGroup throws NullPointerException here.
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ThingBadge getRoot() {
        return this.rootView;
    }
}
