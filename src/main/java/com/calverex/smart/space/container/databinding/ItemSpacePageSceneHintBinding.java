/*
 * Gives typed access to a hint row: a ThingTextView and a ThingImageView inside a LinearLayout
 * root. inflate creates the view tree and passes it to bind, which resolves both children by id
 * and either returns the holder or throws naming the missing view. Callers use the hint and icon
 * fields directly after binding.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

public final class ItemSpacePageSceneHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingTextView hint;

  @NonNull
  public final ThingImageView icon;

  private ItemSpacePageSceneHintBinding(@NonNull LinearLayout rootView, @NonNull ThingTextView hint,
      @NonNull ThingImageView icon) {
    this.rootView = rootView;
    this.hint = hint;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageSceneHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageSceneHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always unattached; attaching is done afterwards with addView, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_space_page_scene_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageSceneHintBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // hint is looked up first, so when both children are absent the error reports hint.
      id = R.id.hint;
      ThingTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.icon;
      ThingImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens last, after both child lookups succeed.
      return new ItemSpacePageSceneHintBinding((LinearLayout) rootView, hint, icon);
    }
    // The resource name replaces the bare int id in the message, for example a name ending in
    // id/icon when only the icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
