/*
 * Wraps the views of the weather_value_item layout: inflate builds the view tree without attaching
 * it through the inflater, and bind looks up the one required text view. The caller either gets a
 * binding with a non-null tvValueStatus or an exception that names the missing ID.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;

public final class WeatherValueItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvValueStatus;

  private WeatherValueItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvValueStatus) {
    this.rootView = rootView;
    this.tvValueStatus = tvValueStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherValueItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherValueItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters resolve. Attaching happens below, and if
    // attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.weather_value_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherValueItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_value_status;
      TextView tvValueStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvValueStatus == null) {
        break missingId;
      }

      return new WeatherValueItemBinding((ConstraintLayout) rootView, tvValueStatus);
    }
    // This line is reached only through the break above. At that point id still holds the ID that
    // was not found, which is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
