/*
 * Binds the activity_lang_list layout, exposing only its RelativeLayout root and no child views.
 * inflate inflates the layout detached, attaches it to the parent if asked, and wraps the root
 * through bind. bind does no ID lookups; it only checks for null and casts.
 */
package com.sytanix.lang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytanix.lang.R;

public final class ActivityLangListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityLangListBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLangListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLangListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout root even when a parent is supplied.
    View root = inflater.inflate(R.layout.activity_lang_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLangListBinding bind(@NonNull View rootView) {
    // Because no children are looked up, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ActivityLangListBinding((RelativeLayout) rootView);
  }
}
