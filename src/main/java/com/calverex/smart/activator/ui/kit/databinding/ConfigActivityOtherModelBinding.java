/*
 * Binds the config_activity_other_model layout, a LinearLayout root with an action bar view and a
 * RecyclerView. The inflate overloads delegate to bind, which resolves ll_action_bar_layout and
 * then rv_config_model and builds the binding only if both are found. Otherwise it throws, naming
 * the first missing ID.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigActivityOtherModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind does no cast on it and any view type under ll_action_bar_layout
   * is accepted.
   */
  @NonNull
  public final View llActionBarLayout;

  @NonNull
  public final RecyclerView rvConfigModel;

  private ConfigActivityOtherModelBinding(@NonNull LinearLayout rootView,
      @NonNull View llActionBarLayout, @NonNull RecyclerView rvConfigModel) {
    this.rootView = rootView;
    this.llActionBarLayout = llActionBarLayout;
    this.rvConfigModel = rvConfigModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityOtherModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityOtherModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // An attachToParent of true needs a non-null parent, since the add happens after inflation.
    View root = inflater.inflate(R.layout.config_activity_other_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityOtherModelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ll_action_bar_layout;
      // There is no cast here, unlike the RecyclerView below, so only a null result can fail this
      // step.
      View llActionBarLayout = ViewBindings.a(id, rootView);
      if (llActionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_config_model;
      RecyclerView rvConfigModel = (RecyclerView) ViewBindings.a(id, rootView);
      if (rvConfigModel == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs only after both lookups succeed.
      return new ConfigActivityOtherModelBinding((LinearLayout) rootView, llActionBarLayout,
          rvConfigModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
