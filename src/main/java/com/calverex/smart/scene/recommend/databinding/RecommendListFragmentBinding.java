/*
 * Binds the recommend_list_fragment layout, a LinearLayout root with two RecyclerViews under
 * rv_collect_list and rv_recommend_list. inflate loads it unattached, adds it to a given parent
 * only when asked, and then calls bind. bind looks up the collect list first and the recommend
 * list second, and names the first one it cannot find in a NullPointerException. The binding is
 * built only when both lists are found.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;

public final class RecommendListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCollectList;

  @NonNull
  public final RecyclerView rvRecommendList;

  private RecommendListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCollectList, @NonNull RecyclerView rvRecommendList) {
    this.rootView = rootView;
    this.rvCollectList = rvCollectList;
    this.rvRecommendList = rvRecommendList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind gets the LinearLayout root and not the parent; parent is passed
    // only so layout params are built.
    View root = inflater.inflate(R.layout.recommend_list_fragment, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListFragmentBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = R.id.rv_collect_list;
      RecyclerView rvCollectList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvCollectList == null) {
        break missingId;
      }

      // Reached only after rv_collect_list was found; if both lists are absent, the error names
      // rv_collect_list, because it is checked first.
      id = R.id.rv_recommend_list;
      RecyclerView rvRecommendList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new RecommendListFragmentBinding((LinearLayout) rootView, rvCollectList,
          rvRecommendList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
