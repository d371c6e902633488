/*
 * Collects typed references to the no-disturb list screen: a RelativeLayout root with an action
 * bar, a card that holds a RecyclerView, an add row, and a message check row with a SwitchButton.
 * Either inflate overload inflates the layout, optionally adds it to a parent, then calls bind.
 * bind searches for the eight children in a fixed order and builds the binding only when all are
 * found. The first missing child ends the search, and bind throws a NullPointerException naming
 * its id.
 */
package com.calverex.smart.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.message.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class PersonalActivityNodisturbListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View with no cast, so any view type under action_bar_layout is accepted.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CardView cvRecyclerNoDisturbList;

  @NonNull
  public final RecyclerView recyclerNoDisturbList;

  @NonNull
  public final RelativeLayout rlAdd;

  @NonNull
  public final RelativeLayout rlMessageCheck;

  @NonNull
  public final SwitchButton sbMessageCheck;

  @NonNull
  public final TextView tvAddNoDisturb;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so each instance comes from bind with all eight children checked non-null.
   */
  private PersonalActivityNodisturbListBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull CardView cvRecyclerNoDisturbList,
      @NonNull RecyclerView recyclerNoDisturbList, @NonNull RelativeLayout rlAdd,
      @NonNull RelativeLayout rlMessageCheck, @NonNull SwitchButton sbMessageCheck,
      @NonNull TextView tvAddNoDisturb, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvRecyclerNoDisturbList = cvRecyclerNoDisturbList;
    this.recyclerNoDisturbList = recyclerNoDisturbList;
    this.rlAdd = rlAdd;
    this.rlMessageCheck = rlMessageCheck;
    this.sbMessageCheck = sbMessageCheck;
    this.tvAddNoDisturb = tvAddNoDisturb;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalActivityNodisturbListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is left detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalActivityNodisturbListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation; the parent, when given, only shapes the layout
    // parameters. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.personal_activity_nodisturb_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalActivityNodisturbListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The lookup order below fixes which id is reported if several are missing; for example,
    // rl_add comes before tv_title.
    missingId: {
      id = R.id.action_bar_layout;
      // No cast is applied, unlike the other lookups, so only the null check can fail here.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_recycler_no_disturb_list;
      CardView cvRecyclerNoDisturbList = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvRecyclerNoDisturbList == null) {
        break missingId;
      }

      id = R.id.recycler_no_disturb_list;
      RecyclerView recyclerNoDisturbList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerNoDisturbList == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout rlAdd = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.rl_message_check;
      RelativeLayout rlMessageCheck = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMessageCheck == null) {
        break missingId;
      }

      id = R.id.sb_message_check;
      // Cast to SwitchButton from the uispecs component package. A different view type under
      // sb_message_check throws ClassCastException rather than taking the missingId path.
      SwitchButton sbMessageCheck = (SwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (sbMessageCheck == null) {
        break missingId;
      }

      id = R.id.tv_add_no_disturb;
      TextView tvAddNoDisturb = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddNoDisturb == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The root must be a RelativeLayout for this
      // cast to pass.
      return new PersonalActivityNodisturbListBinding((RelativeLayout) rootView, actionBarLayout,
          cvRecyclerNoDisturbList, recyclerNoDisturbList, rlAdd, rlMessageCheck, sbMessageCheck,
          tvAddNoDisturb, tvTitle);
    }
    // id still holds the last searched value. It is resolved to a resource name so the exception
    // text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
