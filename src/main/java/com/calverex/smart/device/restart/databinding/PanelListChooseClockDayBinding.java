/*
 * View binding for the panel_list_choose_clock_day layout: a LinearLayout root with a selection
 * ImageView and a weekday TextView. bind looks up iv_choose and then tv_weekday and builds the
 * binding only if both exist. Otherwise it throws NullPointerException with the missing ID's
 * resource name.
 */
package com.calverex.smart.device.restart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device.restart.R;

public final class PanelListChooseClockDayBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivChoose;
    public final TextView tvWeekday;

    private PanelListChooseClockDayBinding(LinearLayout linearLayout, ImageView imageView, TextView textView) {
        this.rootView = linearLayout;
        this.ivChoose = imageView;
        this.tvWeekday = textView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The root itself is not looked up by ID. It is cast to LinearLayout, so bind must receive the
     * layout's own root view.
     */
    public static PanelListChooseClockDayBinding bind(View view) {
        int i = R.id.iv_choose;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.tv_weekday;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                return new PanelListChooseClockDayBinding((LinearLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent and never attaches the view; the caller places the returned root
     * itself.
     */
    public static PanelListChooseClockDayBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static PanelListChooseClockDayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached and attached to viewGroup only when attachToParent is true.
        // attachToParent true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.panel_list_choose_clock_day, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
