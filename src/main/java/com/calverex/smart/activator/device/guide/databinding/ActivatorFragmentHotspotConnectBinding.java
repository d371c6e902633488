/*
 * Holds typed references to the views of a hotspot connect layout: a toolbar, a RecyclerView, a
 * ThingCommonButton and several texts, under a LinearLayout root. The inflate overloads build the
 * tree and pass it to bind. bind resolves each child by ID and throws a NullPointerException
 * naming the first required one it cannot find. tvTips is the only lookup left unchecked, so it is
 * the only field that can be null.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentHotspotConnectBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot and cast from the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvIgnore;

  @NonNull
  public final TextView tvTipOne;

  @NonNull
  public final TextView tvTipTwo;

  /**
   * Not required by bind: it is null when the tree lacks this ID, so callers must check it before
   * use.
   */
  @Nullable
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentHotspotConnectBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull RecyclerView rv,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvIgnore, @NonNull TextView tvTipOne,
      @NonNull TextView tvTipTwo, @Nullable TextView tvTips, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvIgnore = tvIgnore;
    this.tvTipOne = tvTipOne;
    this.tvTipTwo = tvTipTwo;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root is neither sized for a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, and the attach is done by hand below; passing
    // attachToParent true with a null parent throws a NullPointerException in addView.
    View root = inflater.inflate(R.layout.activator_fragment_hotspot_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentHotspotConnectBinding bind(@NonNull View rootView) {
    // Always holds the ID of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // The first required lookup that returns null ends the block; for example, a tree with
    // btn_next and rv but no toolbar reports toolbar, and the later views are never searched.
    missingId: {
      id = R.id.btn_next;
      ThingCommonButton btnNext = (ThingCommonButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      TextView tvIgnore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_tip_one;
      TextView tvTipOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipOne == null) {
        break missingId;
      }

      id = R.id.tv_tip_two;
      TextView tvTipTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTipTwo == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      // The null check is left out, so a missing view here does not stop binding; id is simply
      // overwritten by the next lookup.
      TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tvTips may go into the constructor as null; the root cast throws a ClassCastException if
      // the root is not a LinearLayout.
      return new ActivatorFragmentHotspotConnectBinding((LinearLayout) rootView, btnNext, rv,
          toolbar, tvIgnore, tvTipOne, tvTipTwo, tvTips, tvTitle);
    }
    // Reached only through a break; getResourceName gives the ID as package:type/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
