/*
 * Binds the choose_linkage_item layout to one typed object. Its ConstraintLayout root holds a
 * CheckBoxWithAnim, a Flow helper, a ThingSimpleDraweeView and two TextViews. bind resolves every
 * child by id and passes them to the private constructor. The inflate overloads inflate the layout
 * first and then call bind, and getRoot returns the same ConstraintLayout as getRootView.
 */
package com.calverex.smart.scene.action.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.action.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ChooseLinkageItemBinding implements ViewBinding {

    @NonNull
    public final CheckBoxWithAnim cbLinkage;

    @NonNull
    public final Flow flowTip;

    @NonNull
    public final ThingSimpleDraweeView imgSdvIcon;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvLinkageHint;

    @NonNull
    public final TextView tvLinkageName;

    private ChooseLinkageItemBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CheckBoxWithAnim checkBoxWithAnim, @NonNull Flow flow, @NonNull ThingSimpleDraweeView thingSimpleDraweeView, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.cbLinkage = checkBoxWithAnim;
        this.flowTip = flow;
        this.imgSdvIcon = thingSimpleDraweeView;
        this.tvLinkageHint = textView;
        this.tvLinkageName = textView2;
    }

    /**
     * Each lookup runs only if the previous one succeeded, so i holds the id of the first child
     * not found when the exception is built. For instance, if both tv_linkage_hint and
     * tv_linkage_name are gone, the message names only tv_linkage_hint. The root is cast to
     * ConstraintLayout without a check.
     */
    @NonNull
    public static ChooseLinkageItemBinding bind(@NonNull View view) {
        int i = R.id.cb_linkage;
        CheckBoxWithAnim checkBoxWithAnim = (CheckBoxWithAnim) ViewBindings.findChildViewById(view, i);
        if (checkBoxWithAnim != null) {
            i = R.id.flow_tip;
            Flow flow = (Flow) ViewBindings.findChildViewById(view, i);
            if (flow != null) {
                i = R.id.img_sdv_icon;
                ThingSimpleDraweeView thingSimpleDraweeView = (ThingSimpleDraweeView) ViewBindings.findChildViewById(view, i);
                if (thingSimpleDraweeView != null) {
                    i = R.id.tv_linkage_hint;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.tv_linkage_name;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            return new ChooseLinkageItemBinding((ConstraintLayout) view, checkBoxWithAnim, flow, thingSimpleDraweeView, textView, textView2);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ChooseLinkageItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, layout params declared on the inflated root are not applied.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return getRootView();
    }

    @NonNull
    public static ChooseLinkageItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated detached so the returned view is its root. It is added to
        // viewGroup only on request, and a null viewGroup with attachToParent true ends in a
        // NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.choose_linkage_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return this.rootView;
    }
}
