/*
 * Binds the config_user_notice_layout layout to typed references: its root LinearLayout and the
 * notice content text view. The inflate overloads build the view tree and pass it to bind, which
 * requires the text view to exist before the private constructor keeps both references.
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

public final class ConfigUserNoticeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserNoticeContent;

  private ConfigUserNoticeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvUserNoticeContent) {
    this.rootView = rootView;
    this.tvUserNoticeContent = tvUserNoticeContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigUserNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigUserNoticeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false gives bind this layout's root even when a parent is passed. The
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.config_user_notice_layout, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigUserNoticeLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before the lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.tv_user_notice_content;
      TextView tvUserNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNoticeContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ConfigUserNoticeLayoutBinding((LinearLayout) rootView, tvUserNoticeContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
