/*
 * Gives typed access to the scene_layout_manual_icon_diy_style layout, a LinearLayout root holding
 * an included icon-style block and two RecyclerViews. bind casts the root first, then finds the
 * included block and binds it through SceneLayoutIconStyleBinding, then finds the two lists. The
 * first missing view ends the search with an exception. The nested holder is kept as rlSceneIcon,
 * so its views are reached as rlSceneIcon.ivStyleIcon and rlSceneIcon.ivStyleColorBg. llSceneEdit
 * is the root itself.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;

public final class SceneLayoutManualIconDiyStyleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llSceneEdit;

    /**
     * This field holds a binding, not a view. Its getRoot is the RelativeLayout found under
     * rl_scene_icon.
     */
    @NonNull
    public final SceneLayoutIconStyleBinding rlSceneIcon;

    @NonNull
    public final RecyclerView rvSceneColor;

    @NonNull
    public final RecyclerView rvSceneIcon;

    private SceneLayoutManualIconDiyStyleBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llSceneEdit, @NonNull SceneLayoutIconStyleBinding rlSceneIcon,
            @NonNull RecyclerView rvSceneColor, @NonNull RecyclerView rvSceneIcon) {
        this.rootView = rootView;
        this.llSceneEdit = llSceneEdit;
        this.rlSceneIcon = rlSceneIcon;
        this.rvSceneColor = rvSceneColor;
        this.rvSceneIcon = rvSceneIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SceneLayoutManualIconDiyStyleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SceneLayoutManualIconDiyStyleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.scene_layout_manual_icon_diy_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SceneLayoutManualIconDiyStyleBinding bind(@NonNull View rootView) {
        // A missing required view breaks out to the error below with its id.
        int id;
        missingId: {
            // The cast runs before any lookup. A root of another type therefore fails with
            // ClassCastException before any missing child can be reported.
            LinearLayout llSceneEdit = (LinearLayout) rootView;

            id = R.id.rl_scene_icon;
            View rlSceneIcon = ViewBindings.findChildViewById(rootView, id);
            if (rlSceneIcon == null) {
                break missingId;
            }
            // The nested bind runs its own checks. If rl_scene_icon is found but has no
            // iv_style_icon inside it, the exception thrown from this call names iv_style_icon,
            // and rv_scene_color is never looked up. The found view must also be a RelativeLayout.
            SceneLayoutIconStyleBinding binding_rlSceneIcon = SceneLayoutIconStyleBinding.bind(rlSceneIcon);

            id = R.id.rv_scene_color;
            RecyclerView rvSceneColor = ViewBindings.findChildViewById(rootView, id);
            if (rvSceneColor == null) {
                break missingId;
            }

            // The check order is rl_scene_icon, rv_scene_color, rv_scene_icon. With both lists
            // missing, the message names rv_scene_color.
            id = R.id.rv_scene_icon;
            RecyclerView rvSceneIcon = ViewBindings.findChildViewById(rootView, id);
            if (rvSceneIcon == null) {
                break missingId;
            }

            return new SceneLayoutManualIconDiyStyleBinding((LinearLayout) rootView, llSceneEdit,
                    binding_rlSceneIcon, rvSceneColor, rvSceneIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
