/*
 * Gives typed access to a layout with a toolbar, title and subtitle texts, a Wi-Fi
 * choose-and-password view and a LoadingButton, rooted at a LinearLayout. The inflate overloads
 * create the tree and delegate to bind. bind resolves each child by ID, stops at the first one it
 * cannot find and throws a NullPointerException naming it. Every field is required, so a returned
 * instance holds no null view.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentHomeWifiPasswordBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WifiChooseAndInputPasswordView viewWifiInput;

  private ActivatorFragmentHomeWifiPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnNext, @NonNull LinearLayout contentRoot,
      @NonNull ScrollView scrollView, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvSubTitle, @NonNull TextView tvTitle,
      @NonNull WifiChooseAndInputPasswordView viewWifiInput) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.contentRoot = contentRoot;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.viewWifiInput = viewWifiInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentHomeWifiPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentHomeWifiPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the add can happen in the next step; the parent still sets the
    // root's layout params, and a null parent with attachToParent true throws a
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.activator_fragment_home_wifi_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentHomeWifiPasswordBinding bind(@NonNull View rootView) {
    // id is kept outside the block so its last value survives a break and names the view that was
    // missing.
    int id;
    // Lookups run in field order and the first null one exits; with both toolbar and tvTitle
    // absent, only toolbar is reported.
    missingId: {
      id = R.id.btnNext;
      LoadingButton btnNext = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.contentRoot;
      LinearLayout contentRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewWifiInput;
      // The cast only narrows the found view; a child of another class under this ID throws a
      // ClassCastException instead of the missing-view exception.
      WifiChooseAndInputPasswordView viewWifiInput =
          (WifiChooseAndInputPasswordView) ViewBindings.findChildViewById(rootView, id);
      if (viewWifiInput == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a LinearLayout, after all children were
      // found.
      return new ActivatorFragmentHomeWifiPasswordBinding((LinearLayout) rootView, btnNext,
          contentRoot, scrollView, toolbar, tvSubTitle, tvTitle, viewWifiInput);
    }
    // Only reached after a break; the resource name turns the numeric ID into readable text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
