/*
 * Binds the device-reset layout, giving typed access to an action bar container, a not-supported
 * card, a placeholder frame, an image view, a toolbar and two text views. inflate produces the
 * view tree, and bind resolves each of the seven views by id, building the binding only when all
 * are found. A missing view ends bind with a NullPointerException naming that view's resource, so
 * holders of a binding can use every field without null checks.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentDeviceResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout actionBarLayout;

  @NonNull
  public final CardView cvNotSupport;

  @NonNull
  public final FrameLayout flPlaceHolder;

  @NonNull
  public final ThingImageView ivChange;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvChangeCombine;

  /**
   * Takes the views in the same order bind resolves them; only bind calls it.
   */
  private ActivatorFragmentDeviceResetBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout actionBarLayout, @NonNull CardView cvNotSupport,
      @NonNull FrameLayout flPlaceHolder, @NonNull ThingImageView ivChange,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvChange,
      @NonNull TextView tvChangeCombine) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.cvNotSupport = cvNotSupport;
    this.flPlaceHolder = flPlaceHolder;
    this.ivChange = ivChange;
    this.toolbar = toolbar;
    this.tvChange = tvChange;
    this.tvChangeCombine = tvChangeCombine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout that bind received, ready to be added to a container.
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The inflater never attaches, so attaching is this
    // method's job and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activator_fragment_device_reset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceResetBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces seven nested ifs: any null lookup breaks out, skips construction
    // and leaves id on the failed view.
    missingId: {
      id = R.id.action_bar_layout;
      RelativeLayout actionBarLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.cv_not_support;
      CardView cvNotSupport = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cvNotSupport == null) {
        break missingId;
      }

      id = R.id.fl_place_holder;
      FrameLayout flPlaceHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flPlaceHolder == null) {
        break missingId;
      }

      id = R.id.ivChange;
      // The found view is cast to ThingImageView, so the layout must declare that class or a
      // subclass under this id.
      ThingImageView ivChange = (ThingImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvChange_combine;
      TextView tvChangeCombine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCombine == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout here ties this binding to a layout whose outermost
      // element is a LinearLayout.
      return new ActivatorFragmentDeviceResetBinding((LinearLayout) rootView, actionBarLayout,
          cvNotSupport, flPlaceHolder, ivChange, toolbar, tvChange, tvChangeCombine);
    }
    // Names the first view in lookup order that could not be found; for example, it reports
    // R.id.fl_place_holder when both the placeholder and the toolbar are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
