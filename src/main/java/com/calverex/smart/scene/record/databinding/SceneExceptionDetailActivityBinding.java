/*
 * Binds the scene_exception_detail_activity layout: a LinearLayout root holding a RecyclerView and
 * a toolbar, both exposed as final fields. inflate builds the view tree and hands it to bind. bind
 * looks both children up by id and fails fast with a NullPointerException naming the first missing
 * id, so a constructed binding never holds a null field.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class SceneExceptionDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private SceneExceptionDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMessage, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.rvMessage = rvMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneExceptionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneExceptionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the new layout root; attaching happens
    // afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_exception_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneExceptionDetailActivityBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the view that failed; for example, a found list but an absent toolbar throws with the
    // toolbar's resource name.
    missingId: {
      id = R.id.rv_message;
      RecyclerView rvMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SceneExceptionDetailActivityBinding((LinearLayout) rootView, rvMessage, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
