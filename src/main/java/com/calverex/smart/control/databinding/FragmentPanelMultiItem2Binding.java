/*
 * Binds the fragment_panel_multi_item2 layout to a LinearLayout root plus four children: a
 * LinearLayoutCompat container, a RecyclerView list, a SwitchButton and a group-name text. bind
 * checks the ids in order and throws a NullPointerException naming the first one it cannot find.
 * inflate creates the tree and passes it through bind.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class FragmentPanelMultiItem2Binding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat llSwitch;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    private final LinearLayout rootView;

    /**
     * The view under switch_open_link must be this SwitchButton class, or the cast in bind throws
     * ClassCastException.
     */
    @NonNull
    public final SwitchButton switchOpenLink;

    @NonNull
    public final TextView tvControlGroupName;

    private FragmentPanelMultiItem2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayoutCompat llSwitch, @NonNull RecyclerView rvList, @NonNull SwitchButton switchOpenLink, @NonNull TextView tvControlGroupName) {
        this.rootView = rootView;
        this.llSwitch = llSwitch;
        this.rvList = rvList;
        this.switchOpenLink = switchOpenLink;
        this.tvControlGroupName = tvControlGroupName;
    }

    @NonNull
    public static FragmentPanelMultiItem2Binding bind(@NonNull View view) {
        // ll_switch is looked up first, then rvList, switch_open_link and tv_control_group_name.
        // If rvList is absent, id still holds R.id.rvList and getResourceName turns it into the
        // resource name shown in the message.
        int id = R.id.ll_switch;
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (linearLayoutCompat != null) {
            id = R.id.rvList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.switch_open_link;
                SwitchButton switchButton = (SwitchButton) ViewBindings.findChildViewById(view, id);
                if (switchButton != null) {
                    id = R.id.tv_control_group_name;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        // The root is cast to LinearLayout here, after all four children are
                        // found, so a root of another type fails only at this point.
                        return new FragmentPanelMultiItem2Binding((LinearLayout) view, linearLayoutCompat, recyclerView, switchButton, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FragmentPanelMultiItem2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates detached. With attachToParent true the root is then added to viewGroup,
        // which must not be null in that case.
        View root = layoutInflater.inflate(R.layout.fragment_panel_multi_item2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentPanelMultiItem2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Returns a detached root with no parent-derived layout parameters.
        return inflate(layoutInflater, null, false);
    }
}
