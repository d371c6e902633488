/*
 * Wraps the scene_dashboard_fragment layout, whose root is a RecyclerView, so the Rv field and
 * getRoot both return that one root view. Both inflate overloads inflate the layout and pass the
 * result to bind, which only checks for null and casts.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.home.R;

public final class SceneDashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView Rv;

  private SceneDashboardFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView Rv) {
    this.rootView = rootView;
    this.Rv = Rv;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView below keeps attaching under this method's control,
    // so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.scene_dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDashboardFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Rv is the root cast to RecyclerView, not a looked-up child, so a layout with any other root
    // type throws ClassCastException here.
    RecyclerView Rv = (RecyclerView) rootView;

    return new SceneDashboardFragmentBinding((RecyclerView) rootView, Rv);
  }
}
