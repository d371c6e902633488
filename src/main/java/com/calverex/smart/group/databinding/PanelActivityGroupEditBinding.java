/*
 * Gives typed access to the panel_activity_group_edit layout: a RelativeLayout root with an action
 * bar view, a ListView, a SwipeRefreshLayout and a TextView. bind resolves these four children by
 * id, in that order, and passes them to the private constructor. Every inflate call ends in bind,
 * so an incomplete layout fails at inflation rather than later.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class PanelActivityGroupEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as a plain View, so bind only requires a view with this id, whatever its class.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final ListView lvGroupDeviceList;

  @NonNull
  public final SwipeRefreshLayout srlGroupEditContainer;

  @NonNull
  public final TextView tvGroupCreateTx;

  private PanelActivityGroupEditBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBarLayout, @NonNull ListView lvGroupDeviceList,
      @NonNull SwipeRefreshLayout srlGroupEditContainer, @NonNull TextView tvGroupCreateTx) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.lvGroupDeviceList = lvGroupDeviceList;
    this.srlGroupEditContainer = srlGroupEditContainer;
    this.tvGroupCreateTx = tvGroupCreateTx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityGroupEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityGroupEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent. Attaching is done by addView
    // below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.panel_activity_group_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityGroupEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // On the first null lookup the break skips the rest, and id still holds the missing view's
      // id for the error below.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.lv_group_device_list;
      ListView lvGroupDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (lvGroupDeviceList == null) {
        break missingId;
      }

      id = R.id.srl_group_edit_container;
      SwipeRefreshLayout srlGroupEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlGroupEditContainer == null) {
        break missingId;
      }

      id = R.id.tv_group_create_tx;
      TextView tvGroupCreateTx = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupCreateTx == null) {
        break missingId;
      }

      // A ClassCastException results if the root is not a RelativeLayout.
      return new PanelActivityGroupEditBinding((RelativeLayout) rootView, actionBarLayout,
          lvGroupDeviceList, srlGroupEditContainer, tvGroupCreateTx);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
