/*
 * Binds the three image views of the config_progress_image layout, ivGround, ivMiddle and ivTop,
 * to typed fields. bind looks each one up by id under a given root and fails loudly when any is
 * absent. inflate adds the layout's views straight into the parent and then binds the parent
 * itself, so the parent becomes this binding's root.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;

public final class ConfigProgressImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGround;

  @NonNull
  public final ImageView ivMiddle;

  @NonNull
  public final ImageView ivTop;

  private ConfigProgressImageBinding(@NonNull View rootView, @NonNull ImageView ivGround,
      @NonNull ImageView ivMiddle, @NonNull ImageView ivTop) {
    this.rootView = rootView;
    this.ivGround = ivGround;
    this.ivMiddle = ivMiddle;
    this.ivTop = ivTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigProgressImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a failed lookup leaves id naming the missing
    // view; break skips the constructor and falls through to the error below.
    missingId: {
      id = R.id.ivGround;
      ImageView ivGround = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGround == null) {
        break missingId;
      }

      id = R.id.ivMiddle;
      ImageView ivMiddle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMiddle == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      return new ConfigProgressImageBinding(rootView, ivGround, ivMiddle, ivTop);
    }
    // Turns the numeric id into its full resource name, so the message names the view that could
    // not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ConfigProgressImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it and it then serves as the root
    // passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent.
    inflater.inflate(R.layout.config_progress_image, parent);
    return bind(parent);
  }
}
