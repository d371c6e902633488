/*
 * Binds the layout_animate layout, a LinearLayout root with one required child view. bind finds
 * that child by the view_animate id. It throws a NullPointerException with the resource name if
 * the child is missing, so the child field is never null.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class LayoutAnimateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The child is typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewAnimate;

  private LayoutAnimateBinding(@NonNull LinearLayout rootView, @NonNull View viewAnimate) {
    this.rootView = rootView;
    this.viewAnimate = viewAnimate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnimateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnimateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only provides layout params here. Attaching follows only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_animate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnimateBinding bind(@NonNull View rootView) {
    // The resource id is view_animate, while the field is named viewAnimate.
    int id = R.id.view_animate;
    View viewAnimate = ViewBindings.findChildViewById(rootView, id);
    if (viewAnimate == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new LayoutAnimateBinding((LinearLayout) rootView, viewAnimate);
  }
}
