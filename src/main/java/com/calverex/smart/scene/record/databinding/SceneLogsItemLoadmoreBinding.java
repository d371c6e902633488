/*
 * Wraps the scene_logs_item_loadmore layout, whose root is a single TextView; the binding exposes
 * it twice, as the root and as tvTip. No id lookup happens, so bind only checks for null before
 * casting.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.scene.record.R;

public final class SceneLogsItemLoadmoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTip;

  private SceneLogsItemLoadmoreBinding(@NonNull TextView rootView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogsItemLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogsItemLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the TextView itself; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.scene_logs_item_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogsItemLoadmoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTip and rootView are the same object, so text set through either is visible through the
    // other.
    TextView tvTip = (TextView) rootView;

    return new SceneLogsItemLoadmoreBinding((TextView) rootView, tvTip);
  }
}
