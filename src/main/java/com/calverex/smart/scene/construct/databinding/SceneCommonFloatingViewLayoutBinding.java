/*
 * Binds a floating view whose root is a ShadowRoundedLayout holding a CardView, an icon and a
 * text. inflate builds R.layout.scene_common_floating_view_layout, can attach it to a parent, and
 * passes the root to bind. bind looks up the three children by id before building the binding, and
 * getRoot returns the ShadowRoundedLayout itself.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.scene.construct.widget.ShadowRoundedLayout;

public final class SceneCommonFloatingViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowRoundedLayout rootView;

  @NonNull
  public final CardView floatingContentContainer;

  @NonNull
  public final ImageView ivFloatingIcon;

  @NonNull
  public final TextView tvContent;

  private SceneCommonFloatingViewLayoutBinding(@NonNull ShadowRoundedLayout rootView,
      @NonNull CardView floatingContentContainer, @NonNull ImageView ivFloatingIcon,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.floatingContentContainer = floatingContentContainer;
    this.ivFloatingIcon = ivFloatingIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ShadowRoundedLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneCommonFloatingViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when no container is known yet; the result is detached and its root has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCommonFloatingViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_common_floating_view_layout, parent, false);
    // addView is called on parent only here, so passing true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneCommonFloatingViewLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order card, icon, text; if both the icon and the text were missing, only
    // iv_floating_icon would be named, since the block is left at the first null.
    missingId: {
      id = R.id.floating_content_container;
      CardView floatingContentContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (floatingContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_floating_icon;
      ImageView ivFloatingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFloatingIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a ShadowRoundedLayout; the cast is reached only after all three children
      // are found.
      return new SceneCommonFloatingViewLayoutBinding((ShadowRoundedLayout) rootView,
          floatingContentContainer, ivFloatingIcon, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
