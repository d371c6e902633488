/*
 * Binds the activator_category_search_fragment layout, a ConstraintLayout root with five required
 * children: a search EditText, a back ImageView, a search-box LinearLayout, a RecyclerView for
 * results and a ViewStub for the empty state. inflate expands the layout and passes the root to
 * bind. bind resolves the children in a fixed order and throws on the first one absent. The
 * binding keeps direct references and never re-queries the hierarchy, so later changes to the tree
 * are not reflected in its fields.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

/**
 * 布局 activator_category_search_fragment 的视图绑定类，持有其中各视图的引用。
 */
public final class ActivatorCategorySearchFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvSearchResult;

  @NonNull
  public final LinearLayout searchBox;

  /**
   * Refers to the stub object itself. After ViewStub.inflate replaces it in the hierarchy, this
   * field still points at the detached stub, not at the view it inflated.
   */
  @NonNull
  public final ViewStub vsEmptyState;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivatorCategorySearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvSearchResult, @NonNull LinearLayout searchBox,
      @NonNull ViewStub vsEmptyState) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.rvSearchResult = rvSearchResult;
    this.searchBox = searchBox;
    this.vsEmptyState = vsEmptyState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * 获取根布局
   * @return 布局文件的根视图，类型为 {@link ConstraintLayout}
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivatorCategorySearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorCategorySearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_category_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorCategorySearchFragmentBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that the code after the labelled block knows which view was
    // not found.
    int id;
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Found like any other child. The binding sets no adapter or layout manager, so the caller
      // must supply both before results are shown.
      id = R.id.rvSearchResult;
      RecyclerView rvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResult == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.vsEmptyState;
      ViewStub vsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (vsEmptyState == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new ActivatorCategorySearchFragmentBinding((ConstraintLayout) rootView, etSearch,
          ivBack, rvSearchResult, searchBox, vsEmptyState);
    }
    // Example: a layout without searchBox makes this throw with the prefix followed by the
    // resource name of searchBox, since the views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
