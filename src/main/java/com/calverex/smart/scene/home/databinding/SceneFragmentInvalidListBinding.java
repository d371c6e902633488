/*
 * Binds the scene_fragment_invalid_list layout, a RelativeLayout holding a RecyclerView of invalid
 * scenes and delete-all and done text views. The root doubles as rlContent, so bind finds only
 * three children by id; if one is missing it throws a NullPointerException naming it, otherwise it
 * returns a binding with every field set.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class SceneFragmentInvalidListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RecyclerView rvSceneInvalid;

  @NonNull
  public final TextView tvDeleteAll;

  @NonNull
  public final TextView tvDone;

  private SceneFragmentInvalidListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull RecyclerView rvSceneInvalid,
      @NonNull TextView tvDeleteAll, @NonNull TextView tvDone) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rvSceneInvalid = rvSceneInvalid;
    this.tvDeleteAll = tvDeleteAll;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneFragmentInvalidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneFragmentInvalidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand lets the parent supply layout params;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.scene_fragment_invalid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneFragmentInvalidListBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before id is assigned, rather than the missing-view error below.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      id = R.id.rv_scene_invalid;
      RecyclerView rvSceneInvalid = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvSceneInvalid == null) {
        break missingId;
      }

      id = R.id.tv_delete_all;
      // If tv_delete_all is absent, id is R.id.tv_delete_all when the block exits, and the tv_done
      // lookup never runs.
      TextView tvDeleteAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAll == null) {
        break missingId;
      }

      id = R.id.tv_done;
      TextView tvDone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; rlContent and the root argument are the
      // same object.
      return new SceneFragmentInvalidListBinding((RelativeLayout) rootView, rlContent,
          rvSceneInvalid, tvDeleteAll, tvDone);
    }
    // getResourceName converts the id of the missing child into its resource name for the message
    // thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
