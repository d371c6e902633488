/*
 * Binds the personal_alarm_tip_view layout to typed references: a LinearLayout root holding two
 * TextViews and an ImageView. Both inflate overloads end in bind, and bind can also be called
 * directly on a view that is already inflated. bind looks up each child by id in a fixed order and
 * builds the instance only when all three are found, so every public field is non-null once
 * construction succeeds.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;

public final class PersonalAlarmTipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView titleView;

  private PersonalAlarmTipViewBinding(@NonNull LinearLayout rootView, @NonNull TextView goView,
      @NonNull ImageView imgClose, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.goView = goView;
    this.imgClose = imgClose;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalAlarmTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalAlarmTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root and the parent only
    // supplies layout params. Attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.personal_alarm_tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalAlarmTipViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the first missing child. For
    // example, if go_view is found and imgClose is absent, the message names imgClose.
    missingId: {
      id = R.id.go_view;
      TextView goView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goView == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new PersonalAlarmTipViewBinding((LinearLayout) rootView, goView, imgClose, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
