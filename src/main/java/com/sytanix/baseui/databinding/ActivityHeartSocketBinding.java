/*
 * Binds the activity_heart_socket layout, a RelativeLayout root with an edit field, a text view
 * and a button, to typed fields. inflate creates the views and passes the root to bind, which
 * finds the three children in a fixed order. It builds the binding only when all three are
 * present; any absent child ends the lookup with an error naming the first one missing.
 */
package com.sytanix.baseui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.R;

public final class ActivityHeartSocketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView resuleText;

  @NonNull
  public final Button send;

  private ActivityHeartSocketBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText contentEdit, @NonNull TextView resuleText, @NonNull Button send) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.resuleText = resuleText;
    this.send = send;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeartSocketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeartSocketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_heart_socket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeartSocketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error: if both content_edit and send are absent, content_edit is
      // reported because the check stops at the first gap.
      id = R.id.content_edit;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.resule_text;
      TextView resuleText = ViewBindings.findChildViewById(rootView, id);
      if (resuleText == null) {
        break missingId;
      }

      id = R.id.send;
      Button send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view isn't a RelativeLayout throws
      // ClassCastException even when all three children exist.
      return new ActivityHeartSocketBinding((RelativeLayout) rootView, contentEdit, resuleText,
          send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
