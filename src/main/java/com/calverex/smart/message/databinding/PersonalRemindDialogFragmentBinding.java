/*
 * Binds the personal_remind_dialog_fragment layout: two ThingPicker wheels, cancel, title and save
 * TextViews, and two divider views inside a FrameLayout root. bind resolves the children one by
 * one in the order they are declared. A single absent id aborts the whole binding with a
 * NullPointerException naming it. The root ends up in two fields, so callers can reach it through
 * getRoot or through the public rootView field.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.widget.ThingPicker;

public final class PersonalRemindDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ThingPicker pickerHour;

    @NonNull
    public final ThingPicker pickerMinute;

    /**
     * This field is not looked up among the children: bind fills it with the root passed in, so it
     * always refers to the same object as rootLayout.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvPickerTitle;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final View viewDividerHorizontal;

    @NonNull
    public final View viewDividerVertical;

    private PersonalRemindDialogFragmentBinding(@NonNull FrameLayout rootLayout,
            @NonNull ThingPicker pickerHour, @NonNull ThingPicker pickerMinute,
            @NonNull FrameLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvPickerTitle, @NonNull TextView tvSave,
            @NonNull View viewDividerHorizontal, @NonNull View viewDividerVertical) {
        this.rootLayout = rootLayout;
        this.pickerHour = pickerHour;
        this.pickerMinute = pickerMinute;
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvPickerTitle = tvPickerTitle;
        this.tvSave = tvSave;
        this.viewDividerHorizontal = viewDividerHorizontal;
        this.viewDividerVertical = viewDividerVertical;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public FrameLayout getRootLayout() {
        return this.rootLayout;
    }

    @NonNull
    public static PersonalRemindDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalRemindDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. Passing false means the returned view is this
        // layout's root, which bind casts to FrameLayout. A true attachToParent needs a non-null
        // parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.personal_remind_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalRemindDialogFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.pickerHour;
            ThingPicker pickerHour = (ThingPicker) ViewBindings.findChildViewById(rootView, id);
            if (pickerHour == null) {
                break missingId;
            }

            id = R.id.pickerMinute;
            // If pickerHour is found but pickerMinute is not, id is left at R.id.pickerMinute when
            // the break jumps out. The thrown message then names pickerMinute, and the views after
            // it are never searched.
            ThingPicker pickerMinute = (ThingPicker) ViewBindings.findChildViewById(rootView, id);
            if (pickerMinute == null) {
                break missingId;
            }

            // The cast happens after both picker lookups. A root that is not a FrameLayout but
            // holds both pickers fails here with ClassCastException, while a missing picker is
            // reported before the cast is reached.
            FrameLayout rootView_ = (FrameLayout) rootView;

            id = R.id.tv_cancel;
            TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_picker_title;
            TextView tvPickerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPickerTitle == null) {
                break missingId;
            }

            id = R.id.tv_save;
            TextView tvSave = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.view_divider_horizontal;
            // The dividers are kept as plain View, so any view type with this id is accepted
            // without a cast.
            View viewDividerHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerHorizontal == null) {
                break missingId;
            }

            id = R.id.view_divider_vertical;
            View viewDividerVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerVertical == null) {
                break missingId;
            }

            return new PersonalRemindDialogFragmentBinding((FrameLayout) rootView, pickerHour, pickerMinute,
                    rootView_, tvCancel, tvPickerTitle, tvSave, viewDividerHorizontal, viewDividerVertical);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
