/*
 * Wraps the fragment_roomlist_managent layout: it inflates the resource, or accepts a root that is
 * already inflated, and resolves four child views under a RelativeLayout root into public final
 * fields. Both inflate overloads pass through bind, which either returns a fully populated
 * instance or throws. The fields never change after construction, so callers can hold them for as
 * long as they hold the view tree.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomlistManagentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mRvcList;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final TextView tvEdit;

  private FragmentRoomlistManagentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mRvcList, @NonNull ThingCommonToolbar toolbar,
      @NonNull FrameLayout toolbarLayout, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.mRvcList = mRvcList;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomlistManagentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes from the XML are not turned into layout
    // params, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomlistManagentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout params; attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.fragment_roomlist_managent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomlistManagentBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Views are searched in the order mRvcList, toolbar, toolbarLayout, tvEdit. If both toolbar
    // and tvEdit are absent, only toolbar is reported, because the first break skips the remaining
    // lookups.
    missingId: {
      id = R.id.mRvcList;
      RecyclerView mRvcList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mRvcList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The arguments follow the order of the constructor parameters, not the lookup order, and
      // the root is cast to RelativeLayout, which throws ClassCastException if the layout's top
      // element is some other type.
      return new FragmentRoomlistManagentBinding((RelativeLayout) rootView, mRvcList, toolbar,
          toolbarLayout, tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
