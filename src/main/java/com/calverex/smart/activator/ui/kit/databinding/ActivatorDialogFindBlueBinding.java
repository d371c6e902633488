/*
 * Wraps the view tree inflated from the activator_dialog_find_blue layout and exposes its connect
 * button, close and icon images, list container, RecyclerView, title text and end view as typed
 * final fields. Callers either use one of the two inflate overloads, which both end in bind, or
 * call bind on a view tree they already hold. bind resolves every child before it constructs the
 * object, so an instance only exists when all of its fields are non-null. Otherwise bind throws,
 * naming the first absent ID.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class ActivatorDialogFindBlueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonButton btnGetConnect;

  /**
   * Holds the same object as rootView. bind assigns it from the root rather than from a child
   * lookup, so it needs no ID and can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout rlBlue;

  @NonNull
  public final RecyclerView rvBlueList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewEnd;

  private ActivatorDialogFindBlueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonButton btnGetConnect, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView imgClose, @NonNull ImageView imgIcon, @NonNull LinearLayout rlBlue,
      @NonNull RecyclerView rvBlueList, @NonNull TextView tvTitle, @NonNull View viewEnd) {
    this.rootView = rootView;
    this.btnGetConnect = btnGetConnect;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.imgIcon = imgIcon;
    this.rlBlue = rlBlue;
    this.rvBlueList = rvBlueList;
    this.tvTitle = tvTitle;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorDialogFindBlueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorDialogFindBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done separately below, which keeps the returned view the layout
    // root. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activator_dialog_find_blue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorDialogFindBlueBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_get_connect;
      ThingCommonButton btnGetConnect = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnGetConnect == null) {
        break missingId;
      }

      // The root is cast after the first lookup. A root that is not a ConstraintLayout throws
      // ClassCastException here rather than being reported as a missing ID.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.img_close;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgIcon;
      ImageView imgIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.rl_blue;
      LinearLayout rlBlue = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlBlue == null) {
        break missingId;
      }

      id = R.id.rv_blue_list;
      RecyclerView rvBlueList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvBlueList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      return new ActivatorDialogFindBlueBinding((ConstraintLayout) rootView, btnGetConnect,
          clRoot, imgClose, imgIcon, rlBlue, rvBlueList, tvTitle, viewEnd);
    }
    // Reached only by a break, while id still holds the ID that failed. For example, if img_close
    // is absent, id is R.id.img_close and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
