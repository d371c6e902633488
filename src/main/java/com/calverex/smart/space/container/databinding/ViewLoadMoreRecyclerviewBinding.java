/*
 * Binds the view_load_more_recyclerview layout, whose content is inflated directly into a parent
 * the caller supplies, so that parent is also the binding's root. inflate adds the layout's views
 * under parent and then runs bind on parent, which finds the container and the recycler among its
 * descendants. No overload inflates this layout without a parent.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ViewLoadMoreRecyclerviewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view was passed to bind, here the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout loadMoreContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewLoadMoreRecyclerviewBinding(@NonNull View rootView,
      @NonNull RelativeLayout loadMoreContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadMoreContainer = loadMoreContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException named parent, since this layout can only be inflated
    // into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new content to parent, so bind receives parent. Parent
    // may already hold other children, and the lookups search among all of them.
    inflater.inflate(R.layout.view_load_more_recyclerview, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLoadMoreRecyclerviewBinding bind(@NonNull View rootView) {
    // Lookups run in field order, so when both views are absent the exception names
    // load_more_container, the first one checked.
    int id;
    missingId: {
      id = R.id.load_more_container;
      RelativeLayout loadMoreContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewLoadMoreRecyclerviewBinding(rootView, loadMoreContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
