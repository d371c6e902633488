/*
 * Binds the personal_view_delete layout: a LinearLayout root holding a CheckBoxWithAnim, a nested
 * LinearLayout and delete, read and select-all TextViews. bind resolves the five children strictly
 * in declaration order and stops at the first absent id, turning it into a NullPointerException
 * with that id's resource name. The inflate overloads create the tree and leave every check to
 * bind. Because the constructor is private and called only from bind, an instance exists only once
 * every child was found.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

public final class PersonalViewDeleteBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBoxWithAnim checkboxSelectCb;

    @NonNull
    public final TextView delete;

    /**
     * This LinearLayout is found as a child of the root and is a separate object from the root
     * LinearLayout that getRoot returns.
     */
    @NonNull
    public final LinearLayout llMessageDeleteSelect;

    @NonNull
    public final TextView read;

    @NonNull
    public final TextView tvSelectAll;

    private PersonalViewDeleteBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBoxWithAnim checkboxSelectCb, @NonNull TextView delete,
            @NonNull LinearLayout llMessageDeleteSelect, @NonNull TextView read,
            @NonNull TextView tvSelectAll) {
        this.rootView = rootView;
        this.checkboxSelectCb = checkboxSelectCb;
        this.delete = delete;
        this.llMessageDeleteSelect = llMessageDeleteSelect;
        this.read = read;
        this.tvSelectAll = tvSelectAll;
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
    public static PersonalViewDeleteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PersonalViewDeleteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only for layout params. attachToParent true requires a non-null
        // parent, since addView is called on it directly.
        View root = inflater.inflate(R.layout.personal_view_delete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PersonalViewDeleteBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.checkbox_select_cb;
            // The view with this id must be a CheckBoxWithAnim; any other type throws
            // ClassCastException rather than the missing-view error.
            CheckBoxWithAnim checkboxSelectCb = (CheckBoxWithAnim) ViewBindings.findChildViewById(rootView, id);
            if (checkboxSelectCb == null) {
                break missingId;
            }

            id = R.id.delete;
            TextView delete = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (delete == null) {
                break missingId;
            }

            id = R.id.ll_message_delete_select;
            LinearLayout llMessageDeleteSelect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llMessageDeleteSelect == null) {
                break missingId;
            }

            id = R.id.read;
            TextView read = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (read == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            TextView tvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            return new PersonalViewDeleteBinding((LinearLayout) rootView, checkboxSelectCb, delete,
                    llMessageDeleteSelect, read, tvSelectAll);
        }
        // For example, if the checkbox, delete and ll_message_delete_select are found but read is
        // missing, id still holds R.id.read. tv_select_all is then never searched, and the message
        // names read.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
