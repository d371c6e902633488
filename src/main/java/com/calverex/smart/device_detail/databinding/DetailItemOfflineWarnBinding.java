/*
 * Inflates the detail_item_offline_warn layout and holds typed references to its root and four
 * required descendants, one of them a SwitchButton. Both inflate overloads lead into bind, which
 * looks up each child by id under the root and calls the private constructor only after every
 * lookup succeeds, so every instance has all of its fields filled. A layout without one of the
 * required ids makes bind throw instead of returning a partial object.
 */
package com.calverex.smart.device_detail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.device_detail.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class DetailItemOfflineWarnBinding implements ViewBinding {
  /**
   * This is the same object as flItem; it is private only because getRoot already exposes it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not found by id: bind stores the root view itself here, so flItem == getRoot().
   */
  @NonNull
  public final RelativeLayout flItem;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout menuListLayout;

  @NonNull
  public final TextView menuListTitle;

  @NonNull
  public final SwitchButton sbSubtitle;

  private DetailItemOfflineWarnBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flItem, @NonNull LinearLayout llTitle,
      @NonNull RelativeLayout menuListLayout, @NonNull TextView menuListTitle,
      @NonNull SwitchButton sbSubtitle) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.llTitle = llTitle;
    this.menuListLayout = menuListLayout;
    this.menuListTitle = menuListTitle;
    this.sbSubtitle = sbSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemOfflineWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, and the
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemOfflineWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done by hand. The parent must therefore be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.detail_item_offline_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemOfflineWarnBinding bind(@NonNull View rootView) {
    // Stops at the first missing child and reports its id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing id can be reported.
      RelativeLayout flItem = (RelativeLayout) rootView;

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.menu_list_layout;
      RelativeLayout menuListLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuListLayout == null) {
        break missingId;
      }

      id = R.id.menu_list_title;
      TextView menuListTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuListTitle == null) {
        break missingId;
      }

      id = R.id.sb_subtitle;
      SwitchButton sbSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sbSubtitle == null) {
        break missingId;
      }

      return new DetailItemOfflineWarnBinding((RelativeLayout) rootView, flItem, llTitle,
          menuListLayout, menuListTitle, sbSubtitle);
    }
    // id still holds the last id tried. For example, if ll_title and menu_list_layout are found
    // but menu_list_title is absent, the message ends with the name of menu_list_title in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
