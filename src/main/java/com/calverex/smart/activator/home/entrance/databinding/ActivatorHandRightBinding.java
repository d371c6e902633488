/*
 * Binds the activator_hand_right layout, whose root LinearLayout holds one required TextView with
 * the id tv_config_type_name_text. inflate creates the tree and passes it to bind, which either
 * returns a binding holding both views or throws a NullPointerException naming the absent id.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;

public final class ActivatorHandRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfigTypeNameText;

  private ActivatorHandRightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvConfigTypeNameText) {
    this.rootView = rootView;
    this.tvConfigTypeNameText = tvConfigTypeNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorHandRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while inflating unattached lets the root take layout params from it.
   * addView then attaches the root only on request, and a null parent with attachToParent true
   * fails at that call.
   */
  @NonNull
  public static ActivatorHandRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activator_hand_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorHandRightBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_config_type_name_text;
      TextView tvConfigTypeNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTypeNameText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new ActivatorHandRightBinding((LinearLayout) rootView, tvConfigTypeNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
