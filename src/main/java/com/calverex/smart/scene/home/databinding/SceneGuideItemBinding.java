/*
 * Binds the views of the scene_guide_item layout, a card holding an image view and a text view, to
 * typed final fields. Callers either use an inflate overload, which always ends in bind, or pass
 * an already inflated root straight to bind. bind resolves each child by id and fails fast when
 * one is absent.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.scene.home.R;

public final class SceneGuideItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView sdvGuideIcon;

  @NonNull
  public final TextView tvGuideContent;

  private SceneGuideItemBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView sdvGuideIcon, @NonNull TextView tvGuideContent) {
    this.rootView = rootView;
    this.sdvGuideIcon = sdvGuideIcon;
    this.tvGuideContent = tvGuideContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. Attaching is
    // the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneGuideItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before checking the result, so a break out of this labeled
    // block leaves id naming the first view that was missing.
    missingId: {
      id = R.id.sdv_guide_icon;
      SimpleDraweeView sdvGuideIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (sdvGuideIcon == null) {
        break missingId;
      }

      id = R.id.tv_guide_content;
      TextView tvGuideContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGuideContent == null) {
        break missingId;
      }

      return new SceneGuideItemBinding((CardView) rootView, sdvGuideIcon, tvGuideContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
