/*
 * Binds the screen layout for setting permissions on devices or scenes to typed fields: an action
 * bar, a filter area with a count and label, a size label, a list, and an empty-state section.
 * inflate creates the view tree and passes the root to bind. bind resolves seven children by id in
 * a fixed order. The empty-state child is wrapped in its own nested binding before the remaining
 * lookups, and the first missing id aborts the bind with an exception.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityPmsSetDevOrSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * A TextView despite its prefix; bind casts to TextView, so the layout must declare a text view
   * under this id.
   */
  @NonNull
  public final TextView imvFilterCount;

  /**
   * Holds the nested binding of the empty-state section, not the raw view; reach its views through
   * this object.
   */
  @NonNull
  public final FamilyPmsEmptyLayoutBinding layoutEmpty;

  /**
   * The filter area is a ConstraintLayout, separate from the root, and is cast as such in bind.
   */
  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSize;

  private FamilyActivityPmsSetDevOrSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull TextView imvFilterCount,
      @NonNull FamilyPmsEmptyLayoutBinding layoutEmpty, @NonNull ConstraintLayout layoutFilter,
      @NonNull RecyclerView rcv, @NonNull TextView tvFilter, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.imvFilterCount = imvFilterCount;
    this.layoutEmpty = layoutEmpty;
    this.layoutFilter = layoutFilter;
    this.rcv = rcv;
    this.tvFilter = tvFilter;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_pms_set_dev_or_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // The labeled block routes every failed lookup to one exception that reports the id that
    // failed.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.imvFilterCount;
      TextView imvFilterCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imvFilterCount == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      // Found as a plain View and checked for null first, so a missing empty-state section is
      // reported with this id before any nested binding is made.
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so a failure inside the empty-state section
      // surfaces before any missing filter, list or label is reported.
      FamilyPmsEmptyLayoutBinding binding_layoutEmpty = FamilyPmsEmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.layoutFilter;
      ConstraintLayout layoutFilter = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, and the nested binding, not the found view, is
      // stored in layoutEmpty.
      return new FamilyActivityPmsSetDevOrSceneBinding((ConstraintLayout) rootView, actionBarLayout,
          imvFilterCount, binding_layoutEmpty, layoutFilter, rcv, tvFilter, tvSize);
    }
    // id still holds the value of the lookup that failed, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
