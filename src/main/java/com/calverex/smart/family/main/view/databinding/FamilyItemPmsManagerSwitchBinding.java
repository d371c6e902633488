/*
 * Binds the switch row layout, a switch plus title and subtitle text views, to typed fields so
 * callers avoid repeated view lookups. Both inflate overloads build the view tree and then pass it
 * to bind, which either returns a fully populated binding or throws. A partly filled binding is
 * never produced. The root is cast to ConstraintLayout, so the layout's top element must be that
 * type or the cast fails.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class FamilyItemPmsManagerSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchButton sbtn;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FamilyItemPmsManagerSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton sbtn, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.sbtn = sbtn;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemPmsManagerSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemPmsManagerSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies layout params here;
    // the addView call below does the attaching when it is requested.
    View root = inflater.inflate(R.layout.family_item_pms_manager_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child throws with the root already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FamilyItemPmsManagerSwitchBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found, which skips the return below.
    missingId: {
      id = R.id.sbtn;
      SwitchButton sbtn = ViewBindings.findChildViewById(rootView, id);
      if (sbtn == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so every field of the binding is non-null.
      return new FamilyItemPmsManagerSwitchBinding((ConstraintLayout) rootView, sbtn, tvSubtitle,
          tvTitle);
    }
    // Converts the numeric ID into its resource name, such as one ending in id/tv_title, so the
    // exception names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
