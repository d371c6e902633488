/*
 * Connects the personal_activity_nodisturb_device layout to typed fields under a RelativeLayout
 * root. inflate builds the tree and passes it to bind. bind looks up three required children in
 * order and gives them to the private constructor. The first child that cannot be found ends bind
 * with a NullPointerException naming its resource ID, and no binding is returned.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNodisturbDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llEmpty;

  private PersonalActivityNodisturbDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull ImageView ivEmpty, @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, and addView below does any attaching. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbDeviceBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing is reported by its ID.
    int id;
    // id is reassigned before each lookup, so after a break it names the child that was absent.
    // Example: with action_bar_layout present and iv_empty missing, id ends as R.id.iv_empty, and
    // ll_empty is never searched.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // Runs only when all three lookups succeed. The cast needs rootView to be a RelativeLayout
      // or throws ClassCastException.
      return new PersonalActivityNodisturbDeviceBinding((RelativeLayout) rootView, actionBarLayout,
          ivEmpty, llEmpty);
    }
    // getResourceName gives the package:id/name form of the missing ID, which is then added to the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
