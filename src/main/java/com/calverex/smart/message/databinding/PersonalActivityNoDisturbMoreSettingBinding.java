/*
 * Connects the personal_activity_no_disturb_more_setting layout to a LinearLayout root and one
 * required RecyclerView. inflate builds the tree and hands it to bind. bind looks up
 * rv_message_switch and builds the binding through the private constructor. If that child is
 * absent, bind throws a NullPointerException naming its resource ID rather than returning.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalActivityNoDisturbMoreSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMessageSwitch;

  private PersonalActivityNoDisturbMoreSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMessageSwitch) {
    this.rootView = rootView;
    this.rvMessageSwitch = rvMessageSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNoDisturbMoreSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNoDisturbMoreSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to inflate; addView below does it. attachToParent true therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.personal_activity_no_disturb_more_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNoDisturbMoreSettingBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, report its ID.
    int id;
    // id keeps the ID just searched, so after a break it identifies rv_message_switch for the
    // error text.
    missingId: {
      id = R.id.rv_message_switch;
      RecyclerView rvMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rvMessageSwitch == null) {
        break missingId;
      }

      // Reached only if the lookup succeeded. The cast needs rootView to be a LinearLayout, or
      // ClassCastException is thrown.
      return new PersonalActivityNoDisturbMoreSettingBinding((LinearLayout) rootView,
          rvMessageSwitch);
    }
    // getResourceName turns the integer into a package:id/rv_message_switch style name. The
    // message that follows then names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
