/*
 * Binds layout family_activity_update_name, whose root is a ConstraintLayout, so getRoot returns
 * that type. The holder carries an action bar view, a CleanEditText, a LinearLayout, a
 * RecyclerView and two TextViews. inflate creates the tree detached, attaches it to a parent on
 * request, and passes the root to bind. bind resolves the six children in order and throws naming
 * the first missing ID.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

public final class FamilyActivityUpdateNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Typed as the uispecs CleanEditText, so the et_room_name view must be that class or a subclass
   * of it; otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final CleanEditText etRoomName;

  @NonNull
  public final LinearLayout llRecommendRooms;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final TextView tvPrefixTip;

  @NonNull
  public final TextView tvRecommend;

  /**
   * Called only from bind, with every view already checked as non-null.
   */
  private FamilyActivityUpdateNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull CleanEditText etRoomName,
      @NonNull LinearLayout llRecommendRooms, @NonNull RecyclerView rvRoomList,
      @NonNull TextView tvPrefixTip, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.etRoomName = etRoomName;
    this.llRecommendRooms = llRecommendRooms;
    this.rvRoomList = rvRoomList;
    this.tvPrefixTip = tvPrefixTip;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Keeping attachToRoot false makes inflate return
    // the new root, which bind needs.
    View root = inflater.inflate(R.layout.family_activity_update_name, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et_room_name;
      CleanEditText etRoomName = (CleanEditText) ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.ll_recommend_rooms;
      LinearLayout llRecommendRooms = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRecommendRooms == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.tv_prefix_tip;
      TextView tvPrefixTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrefixTip == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type throws here.
      return new FamilyActivityUpdateNameBinding((ConstraintLayout) rootView, actionBarLayout,
          etRoomName, llRecommendRooms, rvRoomList, tvPrefixTip, tvRecommend);
    }
    // For example, when tv_prefix_tip is absent but the earlier views exist, id is
    // R.id.tv_prefix_tip and tv_recommend is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
