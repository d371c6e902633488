/*
 * Turns an inflated item_space_large_card_scene_view tree into typed references under a
 * ConstraintLayout root: a ThingSimpleDraweeView, a name TextView and the RelativeLayout rl_image.
 * inflate creates the tree and calls bind. bind looks up image, name and rl_image in that order
 * and throws a NullPointerException naming the first one missing.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingSimpleDraweeView;

public final class ItemSpaceLargeCardSceneViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ThingSimpleDraweeView, so the view under the image id must be of that class, or the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final ThingSimpleDraweeView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout rlImage;

  private ItemSpaceLargeCardSceneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingSimpleDraweeView image, @NonNull TextView name,
      @NonNull RelativeLayout rlImage) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.rlImage = rlImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the call returns the layout's own root for bind. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_space_large_card_scene_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneViewBinding bind(@NonNull View rootView) {
    // A missing required child breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.image;
      ThingSimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rl_image;
      RelativeLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      return new ItemSpaceLargeCardSceneViewBinding((ConstraintLayout) rootView, image, name,
          rlImage);
    }
    // id here is whichever of the three lookups returned null, turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
