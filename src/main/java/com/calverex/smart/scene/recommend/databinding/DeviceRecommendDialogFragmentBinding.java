/*
 * Gives typed access to the eight required children of the device_recommend_dialog_fragment
 * layout, whose root is a ConstraintLayout. bind looks the children up in a fixed order and stops
 * at the first one missing, and the two inflate overloads create the layout before delegating to
 * bind, so every returned instance has all fields non-null.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class DeviceRecommendDialogFragmentBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout clOperate;

    public final Guideline glVerticalCenter;

    public final RelativeLayout rlTitle;

    public final RecyclerView rvRecommendList;

    /**
     * Declared as ThingCommonButton, not TextView, as is tvLater below; bind casts the found views
     * to that type.
     */
    public final ThingCommonButton tvAddAll;

    public final TextView tvFeatured;

    public final ThingCommonButton tvLater;

    public final TextView tvTitle;

    private DeviceRecommendDialogFragmentBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, Guideline guideline, RelativeLayout relativeLayout, RecyclerView recyclerView, ThingCommonButton thingCommonButton, TextView textView, ThingCommonButton thingCommonButton2, TextView textView2) {
        this.rootView = constraintLayout;
        this.clOperate = constraintLayout2;
        this.glVerticalCenter = guideline;
        this.rlTitle = relativeLayout;
        this.rvRecommendList = recyclerView;
        this.tvAddAll = thingCommonButton;
        this.tvFeatured = textView;
        this.tvLater = thingCommonButton2;
        this.tvTitle = textView2;
    }

    @NonNull
    public static DeviceRecommendDialogFragmentBinding bind(@NonNull View view) {
        // i always carries the ID of the latest lookup, which is the one that failed when control
        // falls out of the nested checks.
        int i;
        // Lookup order is cl_operate, gl_vertical_center, rl_title, rv_recommend_list, tv_add_all,
        // tv_featured, tv_later, tv_title; if several are missing, only the first in this order is
        // reported.
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, (i = R.id.cl_operate));
        if (constraintLayout != null) {
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, (i = R.id.gl_vertical_center));
            if (guideline != null) {
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, (i = R.id.rl_title));
                if (relativeLayout != null) {
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, (i = R.id.rv_recommend_list));
                    if (recyclerView != null) {
                        ThingCommonButton thingCommonButton = (ThingCommonButton) ViewBindings.findChildViewById(view, (i = R.id.tv_add_all));
                        if (thingCommonButton != null) {
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, (i = R.id.tv_featured));
                            if (textView != null) {
                                ThingCommonButton thingCommonButton2 = (ThingCommonButton) ViewBindings.findChildViewById(view, (i = R.id.tv_later));
                                if (thingCommonButton2 != null) {
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, (i = R.id.tv_title));
                                    if (textView2 != null) {
                                        // The incoming view itself becomes rootView after a cast
                                        // to ConstraintLayout; a root of another type throws
                                        // ClassCastException.
                                        return new DeviceRecommendDialogFragmentBinding((ConstraintLayout) view, constraintLayout, guideline, relativeLayout, recyclerView, thingCommonButton, textView, thingCommonButton2, textView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric ID in i
        // into its package-qualified name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DeviceRecommendDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the inflater has nothing to build the root's layout parameters from, and
        // the view stays unattached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DeviceRecommendDialogFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean bl) {
        // attachToRoot is fixed at false; when bl is true the view is added with addView
        // afterwards, so viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.device_recommend_dialog_fragment, viewGroup, false);
        if (bl) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
