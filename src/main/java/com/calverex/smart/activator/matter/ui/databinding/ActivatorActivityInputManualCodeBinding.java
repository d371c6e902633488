/*
 * Binds the activator_activity_input_manual_code layout, a LinearLayout root with a
 * ThingCommonButton, an EditText, an ImageView and a TextView, to typed final fields. The inflate
 * overloads inflate the layout, attach it if asked, and pass the root to bind. bind finds each
 * child with ViewBindings.findChildViewById in field order and constructs the binding only after
 * all four are found. A missing child makes bind throw rather than return a partial binding.
 */
package com.calverex.smart.activator.matter.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.matter.ui.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorActivityInputManualCodeBinding implements ViewBinding {

    @NonNull
    public final ThingCommonButton btnNext;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvError;

    /**
     * Private, and bind is its only caller, so every field is non-null when it is set.
     */
    private ActivatorActivityInputManualCodeBinding(@NonNull LinearLayout linearLayout, @NonNull ThingCommonButton thingCommonButton, @NonNull EditText editText, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = linearLayout;
        this.btnNext = thingCommonButton;
        this.etInput = editText;
        this.ivBack = imageView;
        this.tvError = textView;
    }

    @NonNull
    public static ActivatorActivityInputManualCodeBinding bind(@NonNull View view) {
        // id of the view currently being looked up, reported if it is missing
        int i = R.id.btn_next;
        // Checked first; when null, the throw names btn_next because i has not moved on yet.
        ThingCommonButton thingCommonButton = (ThingCommonButton) ViewBindings.findChildViewById(view, i);
        if (thingCommonButton != null) {
            i = R.id.et_input;
            EditText editText = (EditText) ViewBindings.findChildViewById(view, i);
            if (editText != null) {
                i = R.id.iv_back;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = R.id.tvError;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        // The cast assumes the layout root is a LinearLayout; a view with a
                        // different root type would fail here with ClassCastException.
                        return new ActivatorActivityInputManualCodeBinding((LinearLayout) view, thingCommonButton, editText, imageView, textView);
                    }
                }
            }
        }
        // Example: if btn_next and et_input exist but iv_back does not, i holds R.id.iv_back and
        // the message reports that name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ActivatorActivityInputManualCodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivatorActivityInputManualCodeBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates with attach false even when z is true, so the returned view is the layout root
        // that bind needs rather than the parent; z true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activator_activity_input_manual_code, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
