/*
 * Gives typed access to the views of the activity_input_vf_code layout under a LinearLayout root:
 * an account label, two alert texts, a CountDownTextView and a VfCodeInputText. Either inflate
 * overload builds the layout and calls bind. bind resolves the five children by id and constructs
 * the binding only if all are present; otherwise it throws naming the first missing id. The
 * private constructor is reached only through bind.
 */
package com.sytanix.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.usercenter.R;
import com.sytanix.usercenter.ui.view.CountDownTextView;
import com.sytanix.usercenter.ui.view.VfCodeInputText;

public final class ActivityInputVfCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final CountDownTextView tvCountDown;

  @NonNull
  public final TextView tvVfCodeAlert;

  @NonNull
  public final VfCodeInputText vfcode;

  /**
   * Only stores references; no view is inspected or changed here.
   */
  private ActivityInputVfCodeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccount,
      @NonNull TextView tvAlert, @NonNull CountDownTextView tvCountDown,
      @NonNull TextView tvVfCodeAlert, @NonNull VfCodeInputText vfcode) {
    this.rootView = rootView;
    this.tvAccount = tvAccount;
    this.tvAlert = tvAlert;
    this.tvCountDown = tvCountDown;
    this.tvVfCodeAlert = tvVfCodeAlert;
    this.vfcode = vfcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputVfCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputVfCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent still lets it generate layout parameters for the root. attachToRoot stays
    // false, so attachment happens only through addView below.
    View root = inflater.inflate(R.layout.activity_input_vf_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputVfCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id, which the code
    // after the block reports.
    missingId: {
      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      CountDownTextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvVfCodeAlert;
      TextView tvVfCodeAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvVfCodeAlert == null) {
        break missingId;
      }

      id = R.id.vfcode;
      VfCodeInputText vfcode = ViewBindings.findChildViewById(rootView, id);
      if (vfcode == null) {
        break missingId;
      }

      // A rootView that is not a LinearLayout fails this cast with ClassCastException.
      return new ActivityInputVfCodeBinding((LinearLayout) rootView, tvAccount, tvAlert,
          tvCountDown, tvVfCodeAlert, vfcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
