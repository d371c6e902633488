/*
 * Binds the item_popup layout, a RelativeLayout row with an options text view and a plain view
 * used as a line. bind looks up the text view first and then the line view. It throws a
 * NullPointerException naming whichever one is missing first, so a binding is built only when both
 * exist.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class ItemPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvOptions;

  /**
   * The line is typed as View, so any view class in the layout with this id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private ItemPopupBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvOptions,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.tvOptions = tvOptions;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens just below and only when it is
    // asked for.
    View root = inflater.inflate(R.layout.item_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvOptions;
      TextView tvOptions = ViewBindings.findChildViewById(rootView, id);
      if (tvOptions == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout.
      return new ItemPopupBinding((RelativeLayout) rootView, tvOptions, vLine);
    }
    // If tvOptions is missing, vLine is never checked and the message names tvOptions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
