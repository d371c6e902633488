/*
 * Wraps an inflated room-filter layout whose ConstraintLayout root holds a device-filter icon, a
 * nested selections header and a room list. Both inflate methods build the view tree and hand it
 * to bind. bind looks up each required child by id and binds the nested header through
 * OptimizeLayoutLinkageListFilterBinding.bind. It fails fast with a NullPointerException naming
 * the first id it cannot find.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class LayoutRoomFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoomFilter;

  @NonNull
  public final ImageView ivDeviceFilter;

  @NonNull
  public final OptimizeLayoutLinkageListFilterBinding rlytSelections;

  @NonNull
  public final RecyclerView rvRoomFilter;

  private LayoutRoomFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoomFilter, @NonNull ImageView ivDeviceFilter,
      @NonNull OptimizeLayoutLinkageListFilterBinding rlytSelections,
      @NonNull RecyclerView rvRoomFilter) {
    this.rootView = rootView;
    this.clRoomFilter = clRoomFilter;
    this.ivDeviceFilter = ivDeviceFilter;
    this.rlytSelections = rlytSelections;
    this.rvRoomFilter = rvRoomFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; attaching is done
    // explicitly below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_room_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any child lookup runs.
      ConstraintLayout clRoomFilter = (ConstraintLayout) rootView;

      id = R.id.iv_device_filter;
      ImageView ivDeviceFilter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceFilter == null) {
        break missingId;
      }

      id = R.id.rlyt_selections;
      View rlytSelections = ViewBindings.findChildViewById(rootView, id);
      if (rlytSelections == null) {
        break missingId;
      }
      // The nested bind can throw its own missing-view exception, naming one of its ids before
      // rv_room_filter is ever checked.
      OptimizeLayoutLinkageListFilterBinding binding_rlytSelections = OptimizeLayoutLinkageListFilterBinding.bind(rlytSelections);

      id = R.id.rv_room_filter;
      RecyclerView rvRoomFilter = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRoomFilter == null) {
        break missingId;
      }

      return new LayoutRoomFilterBinding((ConstraintLayout) rootView, clRoomFilter, ivDeviceFilter,
          binding_rlytSelections, rvRoomFilter);
    }
    // getResourceName turns the numeric id into its package-qualified name, so the message shows
    // which entry is absent rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
