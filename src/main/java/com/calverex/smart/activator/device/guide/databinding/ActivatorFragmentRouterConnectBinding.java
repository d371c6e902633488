/*
 * Binds the router-connect layout, which has a LinearLayout root and five required children: a
 * toolbar, a next button and three text views. inflate inflates the layout and delegates to bind.
 * bind resolves every child by id and either returns a fully populated instance or throws, so no
 * field of a returned instance is null.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

/**
 * 路由连接页面
 */
public final class ActivatorFragmentRouterConnectBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's top element to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnNext;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final TextView tvTipOne;

  @NonNull
  public final TextView tvTipTwo;

  private ActivatorFragmentRouterConnectBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnNext, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvReconnect, @NonNull TextView tvTipOne, @NonNull TextView tvTipTwo) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.toolbar = toolbar;
    this.tvReconnect = tvReconnect;
    this.tvTipOne = tvTipOne;
    this.tvTipTwo = tvTipTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentRouterConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentRouterConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the optional addView below controls attachment. A true
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activator_fragment_router_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentRouterConnectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. The thrown message therefore names the first of
    // btn_next, toolbar, tv_reconnect, tv_tip_one and tv_tip_two that is absent.
    missingId: {
      id = R.id.btn_next;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast to the declared type, so a view of another class under this id throws
      // ClassCastException.
      ThingCommonButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tv_tip_one;
      TextView tvTipOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOne == null) {
        break missingId;
      }

      id = R.id.tv_tip_two;
      TextView tvTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipTwo == null) {
        break missingId;
      }

      return new ActivatorFragmentRouterConnectBinding((LinearLayout) rootView, btnNext, toolbar,
          tvReconnect, tvTipOne, tvTipTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
