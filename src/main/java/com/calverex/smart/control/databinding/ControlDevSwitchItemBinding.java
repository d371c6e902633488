/*
 * Binds the control_dev_switch_item layout, whose root is a CardView, to typed fields for eight
 * children. These are two content containers, a SimpleDraweeView icon, device, room and switch
 * name texts, a delete text and a notice text. bind walks the ids one by one and builds the
 * binding only when all eight exist; otherwise it throws a NullPointerException naming the first
 * absent id. inflate creates the tree from the layout and routes it through the same bind.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.control.R;

public final class ControlDevSwitchItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat clContent;

    /**
     * A Fresco SimpleDraweeView, so the view found under iv_icon must be that class or the cast in
     * bind fails.
     */
    @NonNull
    public final SimpleDraweeView ivIcon;

    @NonNull
    public final LinearLayoutCompat llContent;

    /**
     * Typed as CardView because bind casts the root it receives to that class. getRoot returns it
     * unchanged.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvControlDeviceName;

    @NonNull
    public final TextView tvControlRoomName;

    @NonNull
    public final TextView tvControlSwitchName;

    @NonNull
    public final TextView tvDelete;

    /**
     * Declared as AppCompatTextView rather than TextView, so the view under tv_device_notice must
     * be that class or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final AppCompatTextView tvDeviceNotice;

    private ControlDevSwitchItemBinding(@NonNull CardView rootView, @NonNull LinearLayoutCompat clContent, @NonNull SimpleDraweeView ivIcon, @NonNull LinearLayoutCompat llContent, @NonNull TextView tvControlDeviceName, @NonNull TextView tvControlRoomName, @NonNull TextView tvControlSwitchName, @NonNull TextView tvDelete, @NonNull AppCompatTextView tvDeviceNotice) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivIcon = ivIcon;
        this.llContent = llContent;
        this.tvControlDeviceName = tvControlDeviceName;
        this.tvControlRoomName = tvControlRoomName;
        this.tvControlSwitchName = tvControlSwitchName;
        this.tvDelete = tvDelete;
        this.tvDeviceNotice = tvDeviceNotice;
    }

    @NonNull
    public static ControlDevSwitchItemBinding bind(@NonNull View view) {
        // Lookups run cl_content, iv_icon, ll_content, the three name texts, tvDelete, then
        // tv_device_notice. id always holds the current one, so if ll_content is missing the
        // message names ll_content and nothing after it is searched.
        int id = R.id.cl_content;
        LinearLayoutCompat clContent = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
        if (clContent != null) {
            id = R.id.iv_icon;
            SimpleDraweeView ivIcon = (SimpleDraweeView) ViewBindings.findChildViewById(view, id);
            if (ivIcon != null) {
                id = R.id.ll_content;
                LinearLayoutCompat llContent = (LinearLayoutCompat) ViewBindings.findChildViewById(view, id);
                if (llContent != null) {
                    id = R.id.tv_control_device_name;
                    TextView tvControlDeviceName = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvControlDeviceName != null) {
                        id = R.id.tv_control_room_name;
                        TextView tvControlRoomName = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvControlRoomName != null) {
                            id = R.id.tv_control_switch_name;
                            TextView tvControlSwitchName = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvControlSwitchName != null) {
                                id = R.id.tvDelete;
                                TextView tvDelete = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvDelete != null) {
                                    id = R.id.tv_device_notice;
                                    AppCompatTextView tvDeviceNotice = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (tvDeviceNotice != null) {
                                        // Reached only when all eight children were found. The
                                        // root cast to CardView throws ClassCastException if the
                                        // layout root is another type.
                                        return new ControlDevSwitchItemBinding((CardView) view, clContent, ivIcon, llContent, tvControlDeviceName, tvControlRoomName, tvControlSwitchName, tvDelete, tvDeviceNotice);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ControlDevSwitchItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates detached first so the parent can shape layout parameters, then adds the root
        // only when attachToParent is true. That path needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.control_dev_switch_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ControlDevSwitchItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The one-argument form gives no parent, so the root comes back detached for the caller to
        // attach.
        return inflate(layoutInflater, null, false);
    }
}
