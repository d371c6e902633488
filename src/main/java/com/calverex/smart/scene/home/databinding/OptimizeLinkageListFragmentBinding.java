/*
 * Binds the linkage list fragment layout: a SceneHomeLinkageListRootLayout root holding an
 * included room-filter layout and a RecyclerView. bind resolves the include through
 * LayoutRoomFilterBinding.bind, which in turn binds OptimizeLayoutLinkageListFilterBinding, so one
 * call wires three levels of views. A missing id at any level ends in a NullPointerException
 * naming that id.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.optimize.SceneHomeLinkageListRootLayout;

public final class OptimizeLinkageListFragmentBinding implements ViewBinding {
  @NonNull
  private final SceneHomeLinkageListRootLayout rootView;

  /**
   * Nested binding whose root is the included view found under layout_room_filter.
   */
  @NonNull
  public final LayoutRoomFilterBinding layoutRoomFilter;

  @NonNull
  public final RecyclerView rvNormalLinkage;

  private OptimizeLinkageListFragmentBinding(@NonNull SceneHomeLinkageListRootLayout rootView,
      @NonNull LayoutRoomFilterBinding layoutRoomFilter,
      @NonNull RecyclerView rvNormalLinkage) {
    this.rootView = rootView;
    this.layoutRoomFilter = layoutRoomFilter;
    this.rvNormalLinkage = rvNormalLinkage;
  }

  @Override
  @NonNull
  public SceneHomeLinkageListRootLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizeLinkageListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizeLinkageListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.optimize_linkage_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizeLinkageListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_room_filter;
      View layoutRoomFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomFilter == null) {
        break missingId;
      }
      // The inner bind runs before rv_normal_linkage is checked, so a missing inner id is reported
      // first even when the list is also missing.
      LayoutRoomFilterBinding binding_layoutRoomFilter = LayoutRoomFilterBinding.bind(layoutRoomFilter);

      id = R.id.rv_normal_linkage;
      RecyclerView rvNormalLinkage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvNormalLinkage == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a root of the wrong type throws
      // ClassCastException only once every child has been found.
      return new OptimizeLinkageListFragmentBinding((SceneHomeLinkageListRootLayout) rootView,
          binding_layoutRoomFilter, rvNormalLinkage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
