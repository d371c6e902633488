/*
 * Binds adddevice_layout_input_password. inflate builds the tree, and bind collects cbEyes,
 * etPassword, tvPasswordTag and vLine from under the root. bind also exposes the root a second
 * time as rlPassword. Each of the four lookups can fail, and a failure throws a
 * NullPointerException named after the missing resource. The rlPassword alias cannot fail that way
 * because it is taken by a cast, not a search.
 */
package com.sytanix.iot.adddevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.baseui.view.ClearableEditText;
import com.sytanix.iot.adddevice.R;

public final class AdddeviceLayoutInputPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbEyes;

  @NonNull
  public final ClearableEditText etPassword;

  /**
   * Same object as rootView and getRoot, so changes made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout rlPassword;

  @NonNull
  public final TextView tvPasswordTag;

  /**
   * Typed as plain View, so any widget carrying the vLine id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  private AdddeviceLayoutInputPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbEyes, @NonNull ClearableEditText etPassword,
      @NonNull RelativeLayout rlPassword, @NonNull TextView tvPasswordTag, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbEyes = cbEyes;
    this.etPassword = etPassword;
    this.rlPassword = rlPassword;
    this.tvPasswordTag = tvPasswordTag;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdddeviceLayoutInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdddeviceLayoutInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params here; attaching happens below when requested, and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.adddevice_layout_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdddeviceLayoutInputPasswordBinding bind(@NonNull View rootView) {
    // Any missing child breaks out and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cbEyes;
      CheckBox cbEyes = ViewBindings.findChildViewById(rootView, id);
      if (cbEyes == null) {
        break missingId;
      }

      id = R.id.etPassword;
      ClearableEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById searches only below the root and
      // would never return it; there is no null check and no id update, so id keeps
      // R.id.etPassword until the next assignment.
      RelativeLayout rlPassword = (RelativeLayout) rootView;

      id = R.id.tvPasswordTag;
      TextView tvPasswordTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTag == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as rlPassword, so both fields point to
      // the same view.
      return new AdddeviceLayoutInputPasswordBinding((RelativeLayout) rootView, cbEyes, etPassword,
          rlPassword, tvPasswordTag, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
