/*
 * Binds the layout_custom_list resource to typed references. inflate turns the resource into a
 * view tree, and bind looks up a MultipleStatusView and a RecyclerView inside it. bind then wraps
 * both, together with the root RelativeLayout, in one holder with final fields. Both inflate
 * overloads end in bind, so a returned instance always has both children found; a layout lacking
 * either one makes bind throw instead of returning.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.classic.common.MultipleStatusView;
import com.sytanix.baseui.R;

public final class LayoutCustomListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView rvList;

  private LayoutCustomListBinding(@NonNull RelativeLayout rootView,
      @NonNull MultipleStatusView multipleStatusView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.multipleStatusView = multipleStatusView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps root pointing at the
    // inflated layout and not at parent, which is what LayoutInflater returns when it attaches
    // itself; parent still supplies layout params. With attachToParent true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.layout_custom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error thrown below.
    int id;
    missingId: {
      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new LayoutCustomListBinding((RelativeLayout) rootView, multipleStatusView, rvList);
    }
    // id still holds the lookup that failed, for example R.id.rvList when only the list is absent,
    // and getResourceName turns it into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
