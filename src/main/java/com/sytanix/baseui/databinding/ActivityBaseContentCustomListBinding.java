/*
 * Binds the activity_base_content_custom_list layout to typed references. inflate inflates it
 * unattached and hands the root to bind, which requires one child, flContent, and treats the root
 * itself as the refresh layout. If flContent is absent, bind throws with its resource name;
 * otherwise every field is set.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityBaseContentCustomListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Refers to the root view again, not to a child, so it is the same object getRoot() returns.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private ActivityBaseContentCustomListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout flContent, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseContentCustomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseContentCustomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_content_custom_list, parent, false);
    if (attachToParent) {
      // Attaching here, after inflating unattached, keeps root pointing at the layout's own top
      // view; a null parent with attachToParent true throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseContentCustomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      // A root that isn't a SmartRefreshLayout fails here with ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      return new ActivityBaseContentCustomListBinding((SmartRefreshLayout) rootView, flContent,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
