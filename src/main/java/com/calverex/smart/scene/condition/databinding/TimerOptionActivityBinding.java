/*
 * Holds typed references to the list, toolbar and tip text of the timer option layout so callers
 * skip repeated view lookups. Both inflate methods end in bind, and bind can also wrap a view
 * inflated elsewhere; each reference is resolved once there and stays fixed for the binding's
 * life. A required child that can't be found stops construction with a NullPointerException naming
 * it.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class TimerOptionActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTimerOption;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvTimerOptionTip;

  private TimerOptionActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTimerOption, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvTimerOptionTip) {
    this.rootView = rootView;
    this.rvTimerOption = rvTimerOption;
    this.toolbar = toolbar;
    this.tvTimerOptionTip = tvTimerOptionTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerOptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerOptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so bind gets the layout's own root, not the parent; the parent
    // only lends layout params. The manual attach below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.timer_option_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerOptionActivityBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss: if the list is found but the
      // toolbar is not, id still holds R.id.toolbar and the message names that resource.
      id = R.id.rv_timer_option;
      RecyclerView rvTimerOption = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvTimerOption == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_timer_option_tip;
      TextView tvTimerOptionTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimerOptionTip == null) {
        break missingId;
      }

      return new TimerOptionActivityBinding((LinearLayout) rootView, rvTimerOption, toolbar,
          tvTimerOptionTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
