/*
 * Binds the dia_privacydialog layout: a LinearLayout root with three TextViews held in agree,
 * cancel and contentPri. inflate builds the tree and bind checks the three ids in that order. bind
 * returns a binding only when all three are found, and otherwise throws with the first missing
 * id's resource name.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.main.R;

public final class DiaPrivacydialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView contentPri;

  /**
   * Private; bind is the only caller and passes the views as agree, cancel, contentPri. All three
   * share a type, so swapped arguments would still compile and bind the wrong views.
   */
  private DiaPrivacydialogBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView cancel, @NonNull TextView contentPri) {
    this.rootView = rootView;
    this.agree = agree;
    this.cancel = cancel;
    this.contentPri = contentPri;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaPrivacydialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiaPrivacydialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the binding is built the same way with or without a parent.
    View root = inflater.inflate(R.layout.dia_privacydialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaPrivacydialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // The resource id is snake_case while the field is camelCase. If this view is absent, the
      // first two lookups have already succeeded, and id is left at R.id.content_pri for the
      // message.
      id = R.id.content_pri;
      TextView contentPri = ViewBindings.findChildViewById(rootView, id);
      if (contentPri == null) {
        break missingId;
      }

      return new DiaPrivacydialogBinding((LinearLayout) rootView, agree, cancel, contentPri);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
