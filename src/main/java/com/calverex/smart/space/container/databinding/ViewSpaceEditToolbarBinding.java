/*
 * Holds the toolbar layout view_space_edit_toolbar, whose ConstraintLayout root doubles as the
 * toolbar field, together with its cancel and finish text views. Inflation through either inflate
 * overload ends in bind, and bind also accepts an existing root. bind casts the root first and
 * then looks up the two text views in order, throwing with the ID of the first one missing.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ViewSpaceEditToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; the root is exposed under a second name and is never looked up as
   * a child.
   */
  @NonNull
  public final ConstraintLayout spaceEditToolbar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFinish;

  private ViewSpaceEditToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout spaceEditToolbar, @NonNull TextView tvCancel,
      @NonNull TextView tvFinish) {
    this.rootView = rootView;
    this.spaceEditToolbar = spaceEditToolbar;
    this.tvCancel = tvCancel;
    this.tvFinish = tvFinish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpaceEditToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the caller to place getRoot()
    // in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpaceEditToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view only on request means a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_space_edit_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpaceEditToolbarBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when both text views exist.
    ConstraintLayout spaceEditToolbar = (ConstraintLayout) rootView;

    // id tracks the latest lookup; if tv_cancel is found and tv_finish is not, the throw reports
    // R.id.tv_finish.
    int id;
    missingId: {
      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      // rootView is passed both as the root and as spaceEditToolbar, so both fields refer to one
      // view.
      return new ViewSpaceEditToolbarBinding((ConstraintLayout) rootView, spaceEditToolbar,
          tvCancel, tvFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
