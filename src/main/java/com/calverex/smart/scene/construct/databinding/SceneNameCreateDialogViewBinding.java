/*
 * Gives typed access to the scene_name_create_dialog_view layout, a LinearLayout root holding only
 * the et_scene_name ThingCommonClearEditText. SceneManualNameCreateDialogViewBinding holds the
 * same view among six others.
 */
package com.calverex.smart.scene.construct.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.construct.R;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;

public final class SceneNameCreateDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonClearEditText etSceneName;

  private SceneNameCreateDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonClearEditText etSceneName) {
    this.rootView = rootView;
    this.etSceneName = etSceneName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneNameCreateDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneNameCreateDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added by hand after inflating, so bind receives the inflated root itself. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_name_create_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneNameCreateDialogViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // This is the only lookup, so any failure message names et_scene_name.
      id = R.id.et_scene_name;
      ThingCommonClearEditText etSceneName = ViewBindings.findChildViewById(rootView, id);
      if (etSceneName == null) {
        break missingId;
      }

      // The root is cast only after the edit text is found. A root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new SceneNameCreateDialogViewBinding((LinearLayout) rootView, etSceneName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
