/*
 * Binds the config_bind_success_title layout, whose root is a single TextView exposed both through
 * getRoot and as tvSuccess. bind performs no child lookups; it only checks the passed view for
 * null and casts it.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigBindSuccessTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView as rootView.
   */
  @NonNull
  public final TextView tvSuccess;

  private ConfigBindSuccessTitleBinding(@NonNull TextView rootView,
      @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.config_bind_success_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding bind(@NonNull View rootView) {
    // Without this check the cast below would accept null and yield a binding with null views,
    // since casting null does not throw. The check throws a NullPointerException whose message is
    // the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView tvSuccess = (TextView) rootView;

    return new ConfigBindSuccessTitleBinding((TextView) rootView, tvSuccess);
  }
}
