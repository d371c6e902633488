/*
 * Binds the activity_base_content_custom layout, whose root is a SmartRefreshLayout, to typed
 * references. inflate builds the view tree and passes its root to bind, which looks up three
 * children by ID and stores them with the root in final fields. The lookups run in a fixed order
 * and stop at the first absent view, raising an error that names it, so a returned binding holds
 * every view.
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

import com.classic.common.MultipleStatusView;
import com.sytanix.baseui.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityBaseContentCustomBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  /**
   * Same object as the root, held under a second name; bind fills both from one cast.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private ActivityBaseContentCustomBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout flContent, @NonNull FrameLayout flFragment,
      @NonNull MultipleStatusView multipleStatusView,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.flFragment = flFragment;
    this.multipleStatusView = multipleStatusView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseContentCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseContentCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the layout root rather than the
    // parent, which bind needs; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_base_content_custom, parent, false);
    if (attachToParent) {
      // The one-argument overload passes null and false, so it never reaches this line; a null
      // parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseContentCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.flFragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      // The root must itself be a SmartRefreshLayout, or this cast throws ClassCastException
      // instead of the missing-view error.
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView;

      return new ActivityBaseContentCustomBinding((SmartRefreshLayout) rootView, flContent,
          flFragment, multipleStatusView, smartRefreshLayout);
    }
    // id still holds the ID of the absent view, so a layout without flFragment reports that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
