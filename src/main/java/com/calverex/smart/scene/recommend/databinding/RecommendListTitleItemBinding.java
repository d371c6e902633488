/*
 * Binds the recommend_list_title_item layout, whose root is itself the title TextView. Because of
 * this, getRoot and tvSceneTitle return the same view, and bind does no id lookup at all.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.recommend.R;

public final class RecommendListTitleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSceneTitle;

  private RecommendListTitleItemBinding(@NonNull TextView rootView,
      @NonNull TextView tvSceneTitle) {
    this.rootView = rootView;
    this.tvSceneTitle = tvSceneTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendListTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the TextView root and not the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recommend_list_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendListTitleItemBinding bind(@NonNull View rootView) {
    // A null root is the only failure bind checks here; with no child lookup, there is no
    // missing-id error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the title view, so it is cast rather than searched for; a root of any other
    // class throws ClassCastException.
    TextView tvSceneTitle = (TextView) rootView;

    return new RecommendListTitleItemBinding((TextView) rootView, tvSceneTitle);
  }
}
