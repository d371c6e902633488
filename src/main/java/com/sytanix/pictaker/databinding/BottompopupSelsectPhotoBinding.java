/*
 * Gives typed access to the bottompopup_selsect_photo layout: a LinearLayout root holding the
 * rvPhotoModes list, two texts and a vLine view. Either inflate overload inflates the layout and
 * passes the root to bind, which looks up all four children in turn and builds the holder only if
 * every one is present.
 */
package com.sytanix.pictaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.pictaker.R;

public final class BottompopupSelsectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPhotoModes;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPTitle;

  @NonNull
  public final View vLine;

  private BottompopupSelsectPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPhotoModes, @NonNull TextView tvCancel, @NonNull TextView tvPTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.rvPhotoModes = rvPhotoModes;
    this.tvCancel = tvCancel;
    this.tvPTitle = tvPTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottompopupSelsectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottompopupSelsectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bottompopup_selsect_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottompopupSelsectPhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order rvPhotoModes, tvCancel, tvPTitle, vLine; the first null breaks out
    // with id still set to that view, so a layout lacking both tvCancel and vLine reports
    // tvCancel.
    missingId: {
      id = R.id.rvPhotoModes;
      RecyclerView rvPhotoModes = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoModes == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvPTitle;
      TextView tvPTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPTitle == null) {
        break missingId;
      }

      // vLine is typed as a plain View, so a view of any class with this ID satisfies the lookup.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new BottompopupSelsectPhotoBinding((LinearLayout) rootView, rvPhotoModes, tvCancel,
          tvPTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
