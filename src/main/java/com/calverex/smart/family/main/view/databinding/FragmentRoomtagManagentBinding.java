/*
 * Exposes the fragment_roomtag_managent layout as a LinearLayout root with ten typed child views,
 * a mix of text views, arrow images, row containers and a toolbar. The inflate overloads build the
 * tree and then defer to bind, which resolves every child by id in a fixed order and constructs
 * the instance only if none is missing. Field names are the camel-case form of the layout ids, so
 * ids written in snake case, such as iv_arrow_family_name, still appear as ivArrowFamilyName.
 * Because the fields are final and set once, they stay tied to the tree that bind received.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomtagManagentBinding implements ViewBinding {
  /**
   * Root of the bound tree; returned as-is by getRoot, so callers can use it as the fragment's
   * content view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aivRoom;

  @NonNull
  public final TextView aivRoomTag;

  @NonNull
  public final ImageView ivArrowFamilyName;

  @NonNull
  public final ImageView ivArrowRoomtagRoomSet;

  @NonNull
  public final LinearLayout llUpdateRoomName;

  @NonNull
  public final LinearLayout llUpdateTagRoom;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvRemoveTag;

  @NonNull
  public final TextView tvRoomtagName;

  @NonNull
  public final TextView tvRoomtagRoomsum;

  /**
   * The parameter order matches the lookup order in bind, so the call at the end of bind passes
   * each local variable straight through.
   */
  private FragmentRoomtagManagentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aivRoom, @NonNull TextView aivRoomTag,
      @NonNull ImageView ivArrowFamilyName, @NonNull ImageView ivArrowRoomtagRoomSet,
      @NonNull LinearLayout llUpdateRoomName, @NonNull LinearLayout llUpdateTagRoom,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvRemoveTag,
      @NonNull TextView tvRoomtagName, @NonNull TextView tvRoomtagRoomsum) {
    this.rootView = rootView;
    this.aivRoom = aivRoom;
    this.aivRoomTag = aivRoomTag;
    this.ivArrowFamilyName = ivArrowFamilyName;
    this.ivArrowRoomtagRoomSet = ivArrowRoomtagRoomSet;
    this.llUpdateRoomName = llUpdateRoomName;
    this.llUpdateTagRoom = llUpdateTagRoom;
    this.toolbar = toolbar;
    this.tvRemoveTag = tvRemoveTag;
    this.tvRoomtagName = tvRoomtagName;
    this.tvRoomtagRoomsum = tvRoomtagRoomsum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomtagManagentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root's layout_ attributes from the
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomtagManagentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; when attachToParent is true, the addView below
    // attaches the view instead, and it throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_roomtag_managent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomtagManagentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Ten lookups run in field order, and the first failure ends the block; for example, if only
    // tvRemoveTag and tv_roomtag_roomsum are missing, id is R.id.tvRemoveTag at the break, and
    // that is the only name reported.
    missingId: {
      id = R.id.aivRoom;
      TextView aivRoom = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aivRoom == null) {
        break missingId;
      }

      id = R.id.aivRoomTag;
      TextView aivRoomTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aivRoomTag == null) {
        break missingId;
      }

      // The id here is in snake case while the local variable and field are in camel case; a
      // rename in the layout changes R.id.iv_arrow_family_name, and bind must change with it.
      id = R.id.iv_arrow_family_name;
      ImageView ivArrowFamilyName = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowFamilyName == null) {
        break missingId;
      }

      id = R.id.iv_arrow_roomtag_room_set;
      ImageView ivArrowRoomtagRoomSet = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRoomtagRoomSet == null) {
        break missingId;
      }

      id = R.id.ll_update_room_name;
      LinearLayout llUpdateRoomName = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpdateRoomName == null) {
        break missingId;
      }

      id = R.id.ll_update_tag_room;
      LinearLayout llUpdateTagRoom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llUpdateTagRoom == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvRemoveTag;
      TextView tvRemoveTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveTag == null) {
        break missingId;
      }

      id = R.id.tv_roomtag_name;
      TextView tvRoomtagName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomtagName == null) {
        break missingId;
      }

      id = R.id.tv_roomtag_roomsum;
      TextView tvRoomtagRoomsum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRoomtagRoomsum == null) {
        break missingId;
      }

      // Each argument is a view found above and known to be non-null, which keeps the
      // constructor's @NonNull annotations true; the root cast to LinearLayout can still throw
      // ClassCastException.
      return new FragmentRoomtagManagentBinding((LinearLayout) rootView, aivRoom, aivRoomTag,
          ivArrowFamilyName, ivArrowRoomtagRoomSet, llUpdateRoomName, llUpdateTagRoom, toolbar,
          tvRemoveTag, tvRoomtagName, tvRoomtagRoomsum);
    }
    // The id left by the last assignment before the break is the one resolved here, so the message
    // always names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
