/*
 * Binds the activity_app_config layout: a RelativeLayout root containing a CheckBox and an
 * EditText. inflate inflates the layout detached, adds it to the parent when asked, and passes the
 * root to bind. bind looks up cbConfirm and then editH5, returning an instance only when both
 * exist and otherwise throwing NullPointerException with the missing view's resource name.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class ActivityAppConfigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbConfirm;

  @NonNull
  public final EditText editH5;

  private ActivityAppConfigBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbConfirm,
      @NonNull EditText editH5) {
    this.rootView = rootView;
    this.cbConfirm = cbConfirm;
    this.editH5 = editH5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument overload supplies no parent, so attaching never happens and the caller
    // must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached guarantees bind gets the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_app_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // cbConfirm is checked first, so if both views were missing only cbConfirm would appear in the
    // message.
    missingId: {
      id = R.id.cbConfirm;
      CheckBox cbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirm == null) {
        break missingId;
      }

      id = R.id.editH5;
      EditText editH5 = ViewBindings.findChildViewById(rootView, id);
      if (editH5 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException.
      return new ActivityAppConfigBinding((RelativeLayout) rootView, cbConfirm, editH5);
    }
    // At this point id still holds whichever of the two IDs was last assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
