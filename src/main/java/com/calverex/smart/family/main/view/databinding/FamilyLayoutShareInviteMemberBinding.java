/*
 * Binds the invite-member section: a recycler list of share options and two text views for role
 * title and role name, under a ConstraintLayout root. The inflate overloads create the tree and
 * pass it to bind. bind looks up the three children in order and throws at the first one missing,
 * so a returned binding always has every field set. Filling the recycler, with an adapter and
 * layout manager, is left to callers.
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

public final class FamilyLayoutShareInviteMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rcvShareWay;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvRoleTitle;

  private FamilyLayoutShareInviteMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rcvShareWay, @NonNull TextView tvRoleName,
      @NonNull TextView tvRoleTitle) {
    this.rootView = rootView;
    this.rcvShareWay = rcvShareWay;
    this.tvRoleName = tvRoleName;
    this.tvRoleTitle = tvRoleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested; the parent contributes layout params and
    // the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.family_layout_share_invite_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLayoutShareInviteMemberBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing ID is reported below.
    int id;
    // Order of lookup is rcvShareWay, tvRoleName, tvRoleTitle; a failure leaves id on the view
    // that was not found and skips the return.
    missingId: {
      id = R.id.rcvShareWay;
      RecyclerView rcvShareWay = ViewBindings.findChildViewById(rootView, id);
      if (rcvShareWay == null) {
        break missingId;
      }

      id = R.id.tvRoleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.tvRoleTitle;
      TextView tvRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      // All three children were found at this point, so the binding is complete.
      return new FamilyLayoutShareInviteMemberBinding((ConstraintLayout) rootView, rcvShareWay,
          tvRoleName, tvRoleTitle);
    }
    // Turns the failing id into its resource name for the message, so the layout view that is
    // missing can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
