/*
 * Binds the personal_subcribe_service_dialog_fragment layout: a FrameLayout root with finish,
 * subscribe and two title TextViews. bind checks the root type first and then each child in turn.
 * The first child that cannot be found by id stops the binding and is named in a
 * NullPointerException. inflate only builds the tree and leaves all checking to bind.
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

public final class PersonalSubcribeServiceDialogFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * This field is set from the root view itself rather than from a child lookup, so it refers to
     * the same FrameLayout that getRoot returns.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final TextView tvPickerTitle;

    @NonNull
    public final TextView tvPickerTitleDesc;

    @NonNull
    public final TextView tvSubscribe;

    private PersonalSubcribeServiceDialogFragmentBinding(@NonNull FrameLayout rootLayout,
            @NonNull FrameLayout rootView, @NonNull TextView tvFinish,
            @NonNull TextView tvPickerTitle, @NonNull TextView tvPickerTitleDesc,
            @NonNull TextView tvSubscribe) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
        this.tvFinish = tvFinish;
        this.tvPickerTitle = tvPickerTitle;
        this.tvPickerTitleDesc = tvPickerTitleDesc;
        this.tvSubscribe = tvSubscribe;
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
    public static PersonalSubcribeServiceDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalSubcribeServiceDialogFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so that the returned view is the layout root. parent can be
        // null only while attachToParent is false.
        View root = inflater.inflate(R.layout.personal_subcribe_service_dialog_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalSubcribeServiceDialogFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            // Casting before any lookup means a root of the wrong type fails with
            // ClassCastException before a single child is searched. A missing child, by contrast,
            // only surfaces after the earlier ids were found.
            FrameLayout rootView_ = (FrameLayout) rootView;

            id = R.id.tvFinish;
            TextView tvFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFinish == null) {
                break missingId;
            }

            id = R.id.tv_picker_title;
            TextView tvPickerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPickerTitle == null) {
                break missingId;
            }

            id = R.id.tv_picker_title_desc;
            TextView tvPickerTitleDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPickerTitleDesc == null) {
                break missingId;
            }

            id = R.id.tvSubscribe;
            TextView tvSubscribe = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubscribe == null) {
                break missingId;
            }

            return new PersonalSubcribeServiceDialogFragmentBinding((FrameLayout) rootView, rootView_, tvFinish,
                    tvPickerTitle, tvPickerTitleDesc, tvSubscribe);
        }
        // For example, with tvFinish and both title views present but tvSubscribe absent, id is
        // R.id.tvSubscribe at this point and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
