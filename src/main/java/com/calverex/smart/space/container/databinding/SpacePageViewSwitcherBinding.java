/*
 * Binds a switcher layout with a FrameLayout root. The root is also exposed as flSwitcher,
 * alongside a ConstraintLayout, an ImageView, an IconFontView and a plain background View. inflate
 * creates the tree and passes it to bind. bind looks up four children by id in a fixed order and
 * either builds the holder or throws with the resource name of the first missing one.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

public final class SpacePageViewSwitcherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clIcon;

  @NonNull
  public final FrameLayout flSwitcher;

  @NonNull
  public final ImageView ivDo;

  @NonNull
  public final IconFontView ivIcon;

  @NonNull
  public final View viewBg;

  private SpacePageViewSwitcherBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clIcon, @NonNull FrameLayout flSwitcher, @NonNull ImageView ivDo,
      @NonNull IconFontView ivIcon, @NonNull View viewBg) {
    this.rootView = rootView;
    this.clIcon = clIcon;
    this.flSwitcher = flSwitcher;
    this.ivDo = ivDo;
    this.ivIcon = ivIcon;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacePageViewSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacePageViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching happens afterwards through addView and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.space_page_view_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacePageViewSwitcherBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // cl_icon is checked first, so it is the id reported when several children are missing.
      id = R.id.cl_icon;
      ConstraintLayout clIcon = ViewBindings.findChildViewById(rootView, id);
      if (clIcon == null) {
        break missingId;
      }

      // flSwitcher is the root itself, cast after the cl_icon check. If cl_icon is missing, the
      // missing-view error is thrown before any ClassCastException from a wrong root type.
      FrameLayout flSwitcher = (FrameLayout) rootView;

      // The remaining lookups run in the order iv_do, iv_icon, view_bg, and the error message
      // reports the first one that fails.
      id = R.id.iv_do;
      ImageView ivDo = ViewBindings.findChildViewById(rootView, id);
      if (ivDo == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.view_bg;
      // viewBg is typed as a plain View, so any view type carrying view_bg is accepted.
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is passed twice, once as the root and once as flSwitcher, so both fields hold the
      // same FrameLayout.
      return new SpacePageViewSwitcherBinding((FrameLayout) rootView, clIcon, flSwitcher, ivDo,
          ivIcon, viewBg);
    }
    // The resource name replaces the int id, so a missing view_bg is reported by a name ending in
    // id/view_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
