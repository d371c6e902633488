/*
 * Binds the item_userinfo layout, whose root is a RelativeLayout, to four TextViews and a nested
 * RelativeLayout. The fields are camelCase, but bind looks them up by the layout's snake_case IDs.
 * Both inflate overloads pass their inflated root to bind. bind either returns a binding with
 * every field non-null or throws for the first ID it cannot find.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ItemUserinfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoLineTv;

  @NonNull
  public final TextView infoNumTv;

  @NonNull
  public final TextView infoTypeTv;

  @NonNull
  public final TextView infoUnitTv;

  @NonNull
  public final RelativeLayout rlTop;

  private ItemUserinfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoLineTv,
      @NonNull TextView infoNumTv, @NonNull TextView infoTypeTv, @NonNull TextView infoUnitTv,
      @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.infoLineTv = infoLineTv;
    this.infoNumTv = infoNumTv;
    this.infoTypeTv = infoTypeTv;
    this.infoUnitTv = infoUnitTv;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. It must be non-null if attachToParent is true,
    // because the next step adds the root to it.
    View root = inflater.inflate(R.layout.item_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserinfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so a break out of this block leaves id on the first
    // ID that was not found. Later IDs are not checked.
    missingId: {
      id = R.id.info_line_tv;
      TextView infoLineTv = ViewBindings.findChildViewById(rootView, id);
      if (infoLineTv == null) {
        break missingId;
      }

      id = R.id.info_num_tv;
      TextView infoNumTv = ViewBindings.findChildViewById(rootView, id);
      if (infoNumTv == null) {
        break missingId;
      }

      id = R.id.info_type_tv;
      TextView infoTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTypeTv == null) {
        break missingId;
      }

      id = R.id.info_unit_tv;
      TextView infoUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (infoUnitTv == null) {
        break missingId;
      }

      // rlTop is a separate RelativeLayout found among the root's descendants. findChildViewById
      // does not match the root itself.
      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a RelativeLayout.
      return new ItemUserinfoBinding((RelativeLayout) rootView, infoLineTv, infoNumTv, infoTypeTv,
          infoUnitTv, rlTop);
    }
    // For example, a missing info_unit_tv leaves id equal to R.id.info_unit_tv, and the message
    // ends in id/info_unit_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
