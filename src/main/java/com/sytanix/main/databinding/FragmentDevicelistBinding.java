/*
 * Holds typed references to the required views of the fragment_devicelist layout. Both inflate
 * overloads build the tree from that layout and pass its top view to bind, and bind can also be
 * called on a tree inflated elsewhere. bind looks up eight children by id in a fixed order and
 * throws on the first one that is absent, so a constructed instance always has every field set and
 * non-null.
 */
package com.sytanix.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sytanix.main.R;

public final class FragmentDevicelistBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout rlDeviceList;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RecyclerView rvIndicator;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentDevicelistBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clBanner, @NonNull ImageView ivMore,
      @NonNull RelativeLayout rlDeviceList, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvIndicator, @NonNull TextView tvNickname, @NonNull TextView tvWelcome,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clBanner = clBanner;
    this.ivMore = ivMore;
    this.rlDeviceList = rlDeviceList;
    this.rlHeader = rlHeader;
    this.rvIndicator = rvIndicator;
    this.tvNickname = tvNickname;
    this.tvWelcome = tvWelcome;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevicelistBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to create layout parameters from, so layout_
    // attributes on the XML root are dropped; prefer the three-argument form when the container is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevicelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done below instead. That
    // keeps root as the layout's own top view rather than the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_devicelist, parent, false);
    // If attachToParent is true and parent is null, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevicelistBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // When every lookup succeeds, control reaches the return inside the block; a break skips it,
    // and id then holds the id that failed.
    missingId: {
      id = R.id.clBanner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rlDeviceList;
      RelativeLayout rlDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceList == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rvIndicator;
      RecyclerView rvIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rvIndicator == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a RelativeLayout, otherwise ClassCastException
      // is thrown.
      return new FragmentDevicelistBinding((RelativeLayout) rootView, clBanner, ivMore,
          rlDeviceList, rlHeader, rvIndicator, tvNickname, tvWelcome, viewPager);
    }
    // Example: if clBanner and ivMore are found but rlDeviceList is absent, id stays at
    // R.id.rlDeviceList and getResourceName gives the package:id/rlDeviceList form that ends the
    // message; later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
