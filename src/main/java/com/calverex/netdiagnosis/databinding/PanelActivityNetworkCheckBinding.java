/*
 * Binds the panel_activity_network_check layout, a ConstraintLayout root holding ten referenced
 * children: an action bar view, a button, two image views, three RelativeLayout containers, a
 * RecyclerView and two text views. Callers get an instance from inflate, which creates the tree
 * and passes it to bind, or from bind on a tree they already have. bind looks up the ten ids in
 * field order and throws on the first absent one, so every public field of a returned binding is
 * set and typed to match its view.
 */
package com.calverex.netdiagnosis.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.netdiagnosis.R;

public final class PanelActivityNetworkCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so bind accepts any view type under action_bar_layout, and callers must
   * cast to use anything beyond View.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final Button btnCheckAgain;

  @NonNull
  public final ImageView ivPanelCheckNetResultIv;

  @NonNull
  public final ImageView ivRorateLine;

  @NonNull
  public final RelativeLayout rlCheckResult;

  @NonNull
  public final RelativeLayout rlChecking;

  @NonNull
  public final RelativeLayout rlNetStateStart;

  @NonNull
  public final RecyclerView rvRecyclerNetCheck;

  @NonNull
  public final TextView tvNetState;

  @NonNull
  public final TextView tvUploadLog;

  private PanelActivityNetworkCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull Button btnCheckAgain,
      @NonNull ImageView ivPanelCheckNetResultIv, @NonNull ImageView ivRorateLine,
      @NonNull RelativeLayout rlCheckResult, @NonNull RelativeLayout rlChecking,
      @NonNull RelativeLayout rlNetStateStart, @NonNull RecyclerView rvRecyclerNetCheck,
      @NonNull TextView tvNetState, @NonNull TextView tvUploadLog) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.btnCheckAgain = btnCheckAgain;
    this.ivPanelCheckNetResultIv = ivPanelCheckNetResultIv;
    this.ivRorateLine = ivRorateLine;
    this.rlCheckResult = rlCheckResult;
    this.rlChecking = rlChecking;
    this.rlNetStateStart = rlNetStateStart;
    this.rvRecyclerNetCheck = rvRecyclerNetCheck;
    this.tvNetState = tvNetState;
    this.tvUploadLog = tvUploadLog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root are not resolved against a container, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityNetworkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return this layout's root rather than parent. That root is what
    // bind must receive for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.panel_activity_network_check, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityNetworkCheckBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups use the layout's snake_case ids, while fields use camelCase forms, e.g.
      // rv_recycler_net_check is stored in rvRecyclerNetCheck.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_check_again;
      Button btnCheckAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckAgain == null) {
        break missingId;
      }

      id = R.id.iv_panel_check_net_result_iv;
      ImageView ivPanelCheckNetResultIv = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelCheckNetResultIv == null) {
        break missingId;
      }

      id = R.id.iv_rorate_line;
      ImageView ivRorateLine = ViewBindings.findChildViewById(rootView, id);
      if (ivRorateLine == null) {
        break missingId;
      }

      id = R.id.rl_check_result;
      RelativeLayout rlCheckResult = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckResult == null) {
        break missingId;
      }

      id = R.id.rl_checking;
      RelativeLayout rlChecking = ViewBindings.findChildViewById(rootView, id);
      if (rlChecking == null) {
        break missingId;
      }

      id = R.id.rl_net_state_start;
      RelativeLayout rlNetStateStart = ViewBindings.findChildViewById(rootView, id);
      if (rlNetStateStart == null) {
        break missingId;
      }

      // The result is assigned to a RecyclerView, so a view of another type with this id fails
      // here with ClassCastException instead of taking the missing-id exit.
      id = R.id.rv_recycler_net_check;
      RecyclerView rvRecyclerNetCheck = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerNetCheck == null) {
        break missingId;
      }

      id = R.id.tv_net_state;
      TextView tvNetState = ViewBindings.findChildViewById(rootView, id);
      if (tvNetState == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new PanelActivityNetworkCheckBinding((ConstraintLayout) rootView, actionBarLayout,
          btnCheckAgain, ivPanelCheckNetResultIv, ivRorateLine, rlCheckResult, rlChecking,
          rlNetStateStart, rvRecyclerNetCheck, tvNetState, tvUploadLog);
    }
    // Example: if every view through rl_checking is found but rl_net_state_start is absent, id is
    // R.id.rl_net_state_start and the message ends with that resource's full name. The three later
    // ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
