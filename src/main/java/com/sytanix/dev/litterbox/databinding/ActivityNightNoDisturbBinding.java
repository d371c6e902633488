/*
 * Binds the activity_night_no_disturb layout to ten typed child views under a RelativeLayout root:
 * a Button, a CheckBox, two LinearLayouts, three RelativeLayouts and three TextViews. inflate
 * builds the tree and hands it to bind, which checks each id in alphabetical order and throws on
 * the first one that is missing. As a result, the private constructor only ever receives non-null
 * views. The binding keeps no state beyond these final references, so reading or toggling cbToggle
 * goes straight to the view.
 */
package com.sytanix.dev.litterbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.litterbox.R;

public final class ActivityNightNoDisturbBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnNext;

    /**
     * cbToggle is typed CheckBox, so its checked state is read and set through the CompoundButton
     * methods, such as isChecked, setChecked and setOnCheckedChangeListener, on this reference.
     */
    @NonNull
    public final CheckBox cbToggle;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RelativeLayout rlNoDisturb;

    @NonNull
    public final RelativeLayout rlPlanTime;

    @NonNull
    public final RelativeLayout rlRepeat;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvPlanTime;

    @NonNull
    public final TextView tvRepeat;

    /**
     * The constructor is private so that only bind, after its checks, can create an instance.
     */
    private ActivityNightNoDisturbBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext, @NonNull CheckBox cbToggle, @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop, @NonNull RelativeLayout rlNoDisturb, @NonNull RelativeLayout rlPlanTime, @NonNull RelativeLayout rlRepeat, @NonNull TextView tvLeft, @NonNull TextView tvPlanTime, @NonNull TextView tvRepeat) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.cbToggle = cbToggle;
        this.llBottom = llBottom;
        this.llTop = llTop;
        this.rlNoDisturb = rlNoDisturb;
        this.rlPlanTime = rlPlanTime;
        this.rlRepeat = rlRepeat;
        this.tvLeft = tvLeft;
        this.tvPlanTime = tvPlanTime;
        this.tvRepeat = tvRepeat;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNightNoDisturbBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no container layout params and no attachment. The caller attaches
        // getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNightNoDisturbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflation and attachment are separate steps. parent
        // only supplies layout params here, and addView below attaches only when asked.
        final View root = inflater.inflate(R.layout.activity_night_no_disturb, parent, false);
        // If this is true and parent is null, addView throws NullPointerException.
        if(attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNightNoDisturbBinding bind(@NonNull View rootView) {
        // viewId is reused for every lookup so the thrown message reports the id of the view just
        // tried. getResourceName renders that id as package:id/name.
        int viewId;
        viewId = R.id.btnNext;
        Button btnNext = (Button) ViewBindings.findChildViewById(rootView, viewId);
        if (btnNext == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.cbToggle;
        // The cast requires the element with this id to be a CheckBox or a subclass. A Switch
        // would throw ClassCastException even though the lookup succeeded.
        CheckBox cbToggle = (CheckBox) ViewBindings.findChildViewById(rootView, viewId);
        if (cbToggle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.llBottom;
        LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llBottom == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.llTop;
        // Here llTop must be a LinearLayout. The cast fails if the layout element is changed to
        // another container type.
        LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (llTop == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.rlNoDisturb;
        RelativeLayout rlNoDisturb = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (rlNoDisturb == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.rlPlanTime;
        RelativeLayout rlPlanTime = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (rlPlanTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.rlRepeat;
        RelativeLayout rlRepeat = (RelativeLayout) ViewBindings.findChildViewById(rootView, viewId);
        if (rlRepeat == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvLeft;
        TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvLeft == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        viewId = R.id.tvPlanTime;
        TextView tvPlanTime = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvPlanTime == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // tvRepeat is checked last, so it is reported only when all nine earlier ids were found.
        viewId = R.id.tvRepeat;
        TextView tvRepeat = (TextView) ViewBindings.findChildViewById(rootView, viewId);
        if (tvRepeat == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
        }

        // The argument order must match the constructor. rlNoDisturb, rlPlanTime and rlRepeat
        // share a type, as do the three TextViews, so a swap would still compile but would bind
        // the wrong views.
        return new ActivityNightNoDisturbBinding((RelativeLayout) rootView, btnNext, cbToggle, llBottom, llTop, rlNoDisturb, rlPlanTime, rlRepeat, tvLeft, tvPlanTime, tvRepeat);
    }
}
