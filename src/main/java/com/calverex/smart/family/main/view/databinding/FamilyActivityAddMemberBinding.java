/*
 * Binds the add-member screen's layout to typed fields, so screen code can reach its text inputs,
 * picker rows, arrows and labels without doing its own lookups. Either inflate overload turns the
 * layout resource into a view tree and hands the root to bind. bind looks up each required child
 * in a fixed order and builds the instance through the private constructor. Every field is final
 * and set once there, so a returned instance holds all twenty-one views. A missing view ends in an
 * exception, never in a null field.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

/**
 * Holds references to the view objects inside one inflated tree, so any change made through a
 * field shows directly in that tree.
 */
public final class FamilyActivityAddMemberBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed as LinearLayout because bind casts the root to
   * that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Left as a plain View, so any view class under action_bar_layout is accepted without a cast.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etMemberName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivPickRoom;

  @NonNull
  public final ImageView ivPickScene;

  @NonNull
  public final ImageView ivSetRoleArrow;

  @NonNull
  public final RelativeLayout rlPickRole;

  @NonNull
  public final RelativeLayout rlPickRoom;

  @NonNull
  public final RelativeLayout rlPickScene;

  @NonNull
  public final TextView tvAccountTip;

  @NonNull
  public final TextView tvAddfamilySetRole;

  @NonNull
  public final TextView tvAddfamilySetRoleTip;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvCountryNameTip;

  @NonNull
  public final TextView tvMemberNameTip;

  @NonNull
  public final TextView tvMemberRoleTips;

  @NonNull
  public final TextView tvPickRoom;

  @NonNull
  public final TextView tvPickRoomTip;

  @NonNull
  public final TextView tvPickScene;

  @NonNull
  public final TextView tvPickSceneTip;

  /**
   * Private, so an instance only comes from bind after every view was found. The argument order
   * must match the call at the end of bind. Many arguments share a type, so a swapped pair would
   * still compile and quietly bind the wrong view to a field.
   */
  private FamilyActivityAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull EditText etAccount, @NonNull EditText etMemberName,
      @NonNull ImageView ivArrow, @NonNull ImageView ivPickRoom, @NonNull ImageView ivPickScene,
      @NonNull ImageView ivSetRoleArrow, @NonNull RelativeLayout rlPickRole,
      @NonNull RelativeLayout rlPickRoom, @NonNull RelativeLayout rlPickScene,
      @NonNull TextView tvAccountTip, @NonNull TextView tvAddfamilySetRole,
      @NonNull TextView tvAddfamilySetRoleTip, @NonNull TextView tvCountryName,
      @NonNull TextView tvCountryNameTip, @NonNull TextView tvMemberNameTip,
      @NonNull TextView tvMemberRoleTips, @NonNull TextView tvPickRoom,
      @NonNull TextView tvPickRoomTip, @NonNull TextView tvPickScene,
      @NonNull TextView tvPickSceneTip) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.etAccount = etAccount;
    this.etMemberName = etMemberName;
    this.ivArrow = ivArrow;
    this.ivPickRoom = ivPickRoom;
    this.ivPickScene = ivPickScene;
    this.ivSetRoleArrow = ivSetRoleArrow;
    this.rlPickRole = rlPickRole;
    this.rlPickRoom = rlPickRoom;
    this.rlPickScene = rlPickScene;
    this.tvAccountTip = tvAccountTip;
    this.tvAddfamilySetRole = tvAddfamilySetRole;
    this.tvAddfamilySetRoleTip = tvAddfamilySetRoleTip;
    this.tvCountryName = tvCountryName;
    this.tvCountryNameTip = tvCountryNameTip;
    this.tvMemberNameTip = tvMemberNameTip;
    this.tvMemberRoleTips = tvMemberRoleTips;
    this.tvPickRoom = tvPickRoom;
    this.tvPickRoomTip = tvPickRoomTip;
    this.tvPickScene = tvPickScene;
    this.tvPickSceneTip = tvPickSceneTip;
  }

  /**
   * Returns the outermost LinearLayout of the layout, the view to pass to setContentView or add to
   * a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to resolve against;
   * this suits a view that becomes a whole screen's content.
   */
  @NonNull
  public static FamilyActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, lets the inflater build the root's layout params; the root is attached
   * by hand only when asked. Passing true for attachToParent requires a non-null parent, because
   * addView is called on it.
   */
  @NonNull
  public static FamilyActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root itself rather
    // than the parent; bind needs that root to cast and search.
    View root = inflater.inflate(R.layout.family_activity_add_member, parent, false);
    if (attachToParent) {
      // Attached after inflation, so bind still receives the layout root and binds the tree as it
      // now sits in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts each found view to its field's declared type. If a view exists under the right id but is
   * another class, its cast throws ClassCastException instead of the missing-view error below.
   */
  @NonNull
  public static FamilyActivityAddMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so on break it names exactly the view that failed.
    // Reordering the steps changes which id is reported when several are absent. For example, if
    // both et_account and tv_pick_scene are missing, et_account is reported because it is checked
    // second.
    missingId: {
      id = R.id.action_bar_layout;
      // findChildViewById searches below rootView and yields null when no view carries the id;
      // that null is the only failure this block handles.
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et_account;
      // The cast is checked only at run time: if the layout's et_account becomes a different
      // widget class, this line throws ClassCastException.
      EditText etAccount = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_member_name;
      EditText etMemberName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etMemberName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_pick_room;
      ImageView ivPickRoom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPickRoom == null) {
        break missingId;
      }

      id = R.id.iv_pick_scene;
      ImageView ivPickScene = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPickScene == null) {
        break missingId;
      }

      id = R.id.iv_setRole_arrow;
      ImageView ivSetRoleArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSetRoleArrow == null) {
        break missingId;
      }

      id = R.id.rl_pick_role;
      RelativeLayout rlPickRole = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPickRole == null) {
        break missingId;
      }

      id = R.id.rl_pick_room;
      RelativeLayout rlPickRoom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPickRoom == null) {
        break missingId;
      }

      id = R.id.rl_pick_scene;
      RelativeLayout rlPickScene = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlPickScene == null) {
        break missingId;
      }

      id = R.id.tv_account_tip;
      TextView tvAccountTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAccountTip == null) {
        break missingId;
      }

      // The id keeps the mixed case of its layout entry, setRole, and must match that entry
      // exactly; renaming it in the layout requires changing this reference.
      id = R.id.tv_addfamily_setRole;
      TextView tvAddfamilySetRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddfamilySetRole == null) {
        break missingId;
      }

      id = R.id.tv_addfamily_setRole_tip;
      TextView tvAddfamilySetRoleTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddfamilySetRoleTip == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tv_country_name_tip;
      TextView tvCountryNameTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCountryNameTip == null) {
        break missingId;
      }

      id = R.id.tv_member_name_tip;
      TextView tvMemberNameTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNameTip == null) {
        break missingId;
      }

      id = R.id.tv_member_role_tips;
      TextView tvMemberRoleTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRoleTips == null) {
        break missingId;
      }

      id = R.id.tv_pick_room;
      TextView tvPickRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPickRoom == null) {
        break missingId;
      }

      id = R.id.tv_pick_room_tip;
      TextView tvPickRoomTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPickRoomTip == null) {
        break missingId;
      }

      id = R.id.tv_pick_scene;
      TextView tvPickScene = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPickScene == null) {
        break missingId;
      }

      id = R.id.tv_pick_scene_tip;
      TextView tvPickSceneTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPickSceneTip == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The root cast requires the layout's top
      // view to be a LinearLayout, the type getRoot returns.
      return new FamilyActivityAddMemberBinding((LinearLayout) rootView, actionBarLayout, etAccount,
          etMemberName, ivArrow, ivPickRoom, ivPickScene, ivSetRoleArrow, rlPickRole, rlPickRoom,
          rlPickScene, tvAccountTip, tvAddfamilySetRole, tvAddfamilySetRoleTip, tvCountryName,
          tvCountryNameTip, tvMemberNameTip, tvMemberRoleTips, tvPickRoom, tvPickRoomTip,
          tvPickScene, tvPickSceneTip);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry; for a missing
    // et_account the message ends in id/et_account.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this method catches the exception, so a layout lacking any required id fails here
    // at bind time, not later at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
