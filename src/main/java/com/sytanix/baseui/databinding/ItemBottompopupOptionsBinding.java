/*
 * Binds the item_bottompopup_options layout: a RelativeLayout row with a selection image and an
 * options text view. inflate builds the row and hands it to bind. bind requires both children and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class ItemBottompopupOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final TextView tvOptions;

  private ItemBottompopupOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSelected, @NonNull TextView tvOptions) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvOptions = tvOptions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottompopupOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottompopupOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so that bind receives the row's root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_bottompopup_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottompopupOptionsBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    // The labelled block lets each failed lookup jump to one shared error path, carrying the
    // current id with it.
    missingId: {
      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvOptions;
      TextView tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      // Both children were found if control reaches this line. The cast fails with
      // ClassCastException if the row's root is not a RelativeLayout.
      return new ItemBottompopupOptionsBinding((RelativeLayout) rootView, ivSelected, tvOptions);
    }
    // If ivSelected is absent, tvOptions is never looked up and the message names ivSelected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
