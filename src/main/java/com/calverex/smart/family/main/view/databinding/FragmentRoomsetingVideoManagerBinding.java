/*
 * Connects the fragment_roomseting_video_manager layout to code through five typed fields under a
 * LinearLayout root: an empty-state image and tip, a RecyclerView, an empty-view container and a
 * toolbar. inflate builds the tree from the resource and delegates to bind, which resolves every
 * child by id and constructs the instance only when all five are present. When any lookup fails,
 * nothing is built and a NullPointerException naming the missing id is thrown instead.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomsetingVideoManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvEmpty;

  @NonNull
  public final TextView noResultTip;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentRoomsetingVideoManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvEmpty, @NonNull TextView noResultTip,
      @NonNull RecyclerView recycleview, @NonNull RelativeLayout rlEmptyView,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.imvEmpty = imvEmpty;
    this.noResultTip = noResultTip;
    this.recycleview = recycleview;
    this.rlEmptyView = rlEmptyView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsetingVideoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsetingVideoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens only through the addView
    // call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_roomseting_video_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsetingVideoManagerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Lookups run in the order imvEmpty, noResultTip, recycleview, rlEmptyView, toolbar. If
    // noResultTip and toolbar are both missing, id is R.id.noResultTip when the break fires, so
    // the message reports only that one.
    missingId: {
      id = R.id.imvEmpty;
      // findChildViewById searches beneath rootView, not rootView itself, so an id placed on the
      // root element would not be found here.
      ImageView imvEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.noResultTip;
      TextView noResultTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultTip == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another type fails here
      // with ClassCastException.
      return new FragmentRoomsetingVideoManagerBinding((LinearLayout) rootView, imvEmpty,
          noResultTip, recycleview, rlEmptyView, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
