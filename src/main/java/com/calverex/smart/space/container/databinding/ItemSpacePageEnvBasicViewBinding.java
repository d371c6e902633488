/*
 * Binds a layout whose root is itself the only exposed view, a TextView, so tvEnv and getRoot()
 * hold the same object. inflate loads the layout, optionally adds it to the parent, and hands it
 * to bind, which null-checks and casts the root.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.space.container.R;

public final class ItemSpacePageEnvBasicViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvEnv;

  private ItemSpacePageEnvBasicViewBinding(@NonNull TextView rootView, @NonNull TextView tvEnv) {
    this.rootView = rootView;
    this.tvEnv = tvEnv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageEnvBasicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_page_env_basic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEnvBasicViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and store null in both fields, so this check fails early
    // with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    TextView tvEnv = (TextView) rootView;

    return new ItemSpacePageEnvBasicViewBinding((TextView) rootView, tvEnv);
  }
}
