/*
 * Binds the switch-way dialog layout, a ConstraintLayout root that is also exposed as clRoot. Its
 * children include ap and ez icons and titles, a close image, a title text, and the views viewAp,
 * viewApContent, viewEz and viewEzContent. inflate creates the tree, and bind resolves the ten
 * children one by one, building the binding only if all are found. With ten lookups, the order of
 * the checks decides which ID an error reports.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;

public final class ActivatorDialogSwitchWayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgApIcon;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgEzIcon;

  @NonNull
  public final TextView tvApTitle;

  @NonNull
  public final TextView tvEzTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewAp;

  @NonNull
  public final View viewApContent;

  @NonNull
  public final View viewEz;

  @NonNull
  public final View viewEzContent;

  /**
   * Private. bind passes the root twice, as rootView and clRoot, followed by the ten looked-up
   * views in the same order they were searched.
   */
  private ActivatorDialogSwitchWayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView imgApIcon, @NonNull ImageView imgClose,
      @NonNull ImageView imgEzIcon, @NonNull TextView tvApTitle, @NonNull TextView tvEzTitle,
      @NonNull TextView tvTitle, @NonNull View viewAp, @NonNull View viewApContent,
      @NonNull View viewEz, @NonNull View viewEzContent) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.imgApIcon = imgApIcon;
    this.imgClose = imgClose;
    this.imgEzIcon = imgEzIcon;
    this.tvApTitle = tvApTitle;
    this.tvEzTitle = tvEzTitle;
    this.tvTitle = tvTitle;
    this.viewAp = viewAp;
    this.viewApContent = viewApContent;
    this.viewEz = viewEz;
    this.viewEzContent = viewEzContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogSwitchWayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogSwitchWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's layout params. Attachment happens through
    // addView, which needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activator_dialog_switch_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogSwitchWayBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out with its ID for the error message.
    int id;
    missingId: {
      // The root is cast once here and reused as clRoot. A root of another type throws
      // ClassCastException before any lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.img_ap_icon;
      ImageView imgApIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgApIcon == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_ez_icon;
      ImageView imgEzIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgEzIcon == null) {
        break missingId;
      }

      id = R.id.tv_ap_title;
      TextView tvApTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApTitle == null) {
        break missingId;
      }

      id = R.id.tv_ez_title;
      TextView tvEzTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEzTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // viewAp, viewApContent, viewEz and viewEzContent are plain View fields. These four lookups
      // have no cast, and only null is checked.
      id = R.id.view_ap;
      View viewAp = ViewBindings.findChildViewById(rootView, id);
      if (viewAp == null) {
        break missingId;
      }

      id = R.id.view_ap_content;
      View viewApContent = ViewBindings.findChildViewById(rootView, id);
      if (viewApContent == null) {
        break missingId;
      }

      id = R.id.view_ez;
      View viewEz = ViewBindings.findChildViewById(rootView, id);
      if (viewEz == null) {
        break missingId;
      }

      // Worked case: if view_ap_content is absent, the break happens at the eighth lookup with id
      // set to R.id.view_ap_content. view_ez and view_ez_content are then never searched, so a
      // second missing view shows up only after the first is restored.
      id = R.id.view_ez_content;
      View viewEzContent = ViewBindings.findChildViewById(rootView, id);
      if (viewEzContent == null) {
        break missingId;
      }

      return new ActivatorDialogSwitchWayBinding((ConstraintLayout) rootView, clRoot, imgApIcon,
          imgClose, imgEzIcon, tvApTitle, tvEzTitle, tvTitle, viewAp, viewApContent, viewEz,
          viewEzContent);
    }
    // Runs only after a break. It resolves the stored int ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
