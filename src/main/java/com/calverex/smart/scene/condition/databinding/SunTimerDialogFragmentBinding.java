/*
 * Holds the views of the sun timer dialog: a FrameLayout root, a ThingPicker, title, cancel and
 * save texts, and horizontal and vertical divider views. bind checks the six children in a fixed
 * order: picker, cancel, title, save, horizontal divider, then vertical divider. It constructs the
 * binding only when every one of them is found. The first missing view stops the search, and its
 * id is reported in a NullPointerException. The inflate overloads load the dialog layout and
 * always finish through bind.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.ThingPicker;

public final class SunTimerDialogFragmentBinding implements ViewBinding {

    @NonNull
    public final ThingPicker pickerSunTimer;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvPickerTitle;

    @NonNull
    public final TextView tvSave;

    /**
     * The dividers are plain View fields looked up without a cast, so any view type with those ids
     * binds.
     */
    @NonNull
    public final View viewDividerHorizontal;

    @NonNull
    public final View viewDividerVertical;

    /**
     * The three TextViews arrive in lookup order: cancel, then title, then save.
     */
    private SunTimerDialogFragmentBinding(@NonNull FrameLayout frameLayout, @NonNull ThingPicker thingPicker, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull View view, @NonNull View view2) {
        this.rootView = frameLayout;
        this.pickerSunTimer = thingPicker;
        this.tvCancel = textView;
        this.tvPickerTitle = textView2;
        this.tvSave = textView3;
        this.viewDividerHorizontal = view;
        this.viewDividerVertical = view2;
    }

    @NonNull
    public static SunTimerDialogFragmentBinding bind(@NonNull View view) {
        // Each nested step reassigns viewId before searching, so the message reflects the view
        // that failed.
        int viewId = R.id.picker_sun_timer;
        ThingPicker thingPicker = (ThingPicker) ViewBindings.findChildViewById(view, viewId);
        if (thingPicker != null) {
            viewId = R.id.tv_cancel;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (textView != null) {
                viewId = R.id.tv_picker_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textView2 != null) {
                    viewId = R.id.tv_save;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, viewId);
                    if (textView3 != null) {
                        // The dividers are required as strictly as the picker and texts; a layout
                        // without either divider fails bind.
                        viewId = R.id.view_divider_horizontal;
                        View dividerHorizontal = ViewBindings.findChildViewById(view, viewId);
                        if (dividerHorizontal != null) {
                            viewId = R.id.view_divider_vertical;
                            View dividerVertical = ViewBindings.findChildViewById(view, viewId);
                            if (dividerVertical != null) {
                                return new SunTimerDialogFragmentBinding((FrameLayout) view, thingPicker, textView, textView2, textView3, dividerHorizontal, dividerVertical);
                            }
                        }
                    }
                }
            }
        }
        // Example: with the picker and cancel found but no title, viewId is tv_picker_title here,
        // and save and the dividers are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    @NonNull
    public static SunTimerDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SunTimerDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true needs a non-null viewGroup, since addView is called on it.
        View viewInflate = layoutInflater.inflate(R.layout.sun_timer_dialog_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }
}
