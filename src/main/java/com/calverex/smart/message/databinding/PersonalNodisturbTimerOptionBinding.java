/*
 * Holds typed references to the views of the personal_nodisturb_timer_option layout. An inflated
 * or existing root is passed to bind, which looks up an action bar view and a RecyclerView by id.
 * If either is absent, bind throws with that id's resource name. The two inflate overloads only
 * create the view tree and then delegate to bind, so bind is the one place where the layout's
 * expected contents are checked.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalNodisturbTimerOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View actionBarLayout;

    @NonNull
    public final RecyclerView lvChooseClockDay;

    private PersonalNodisturbTimerOptionBinding(@NonNull LinearLayout rootView,
            @NonNull View actionBarLayout, @NonNull RecyclerView lvChooseClockDay) {
        this.rootView = rootView;
        this.actionBarLayout = actionBarLayout;
        this.lvChooseClockDay = lvChooseClockDay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    @NonNull
    public static PersonalNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalNodisturbTimerOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than parent, while
        // parent still supplies the layout params. The addView below then does the attaching, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.personal_nodisturb_timer_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalNodisturbTimerOptionBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.action_bar_layout;
            View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionBarLayout == null) {
                break missingId;
            }

            id = R.id.lv_choose_clock_day;
            RecyclerView lvChooseClockDay = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (lvChooseClockDay == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only at this point, so a root of any other type
            // throws ClassCastException, not the missing-view error, and only after both children
            // were found.
            return new PersonalNodisturbTimerOptionBinding((LinearLayout) rootView, actionBarLayout, lvChooseClockDay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
