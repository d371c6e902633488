/*
 * Binds the confirm-protocol layout, whose views include a scroll view, a guide image, a mode list
 * of type FullHeightRecyclerView, four text views and a toolbar. inflate creates the view tree and
 * delegates to bind. bind resolves nine required views by id in a fixed order and passes them,
 * with the LinearLayout root, to the private constructor. If any id has no matching view, bind
 * throws instead of returning, so a constructed binding never exposes a null field.
 */
package com.calverex.smart.activator.device.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.view.FullHeightRecyclerView;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentConfirmProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by id inside the root; it is distinct from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ImageView ivGuide;

  /**
   * Typed as FullHeightRecyclerView, so the view declared under rvModes must be that class or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final FullHeightRecyclerView rvModes;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExtraDesc;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so that bind is the only way to build an instance, and every view is checked before
   * construction.
   */
  private ActivatorFragmentConfirmProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull ImageView ivGuide,
      @NonNull FullHeightRecyclerView rvModes, @NonNull ScrollView scrollView,
      @NonNull ThingCommonToolbar toolbar, @NonNull TextView tvDesc,
      @NonNull TextView tvExtraDesc, @NonNull TextView tvSelectTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.ivGuide = ivGuide;
    this.rvModes = rvModes;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.tvDesc = tvDesc;
    this.tvExtraDesc = tvExtraDesc;
    this.tvSelectTitle = tvSelectTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentConfirmProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the returned root carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentConfirmProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root view, not the parent, comes back. It is added
    // to parent only when attachToParent is true, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.activator_fragment_confirm_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentConfirmProtocolBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from contentRoot to tvTitle. If, say, both scrollView and tvTitle were absent,
    // the break at scrollView stops the search and only scrollView is named.
    missingId: {
      id = R.id.contentRoot;
      LinearLayout contentRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.ivGuide;
      ImageView ivGuide = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.rvModes;
      FullHeightRecyclerView rvModes = (FullHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvModes == null) {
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

      id = R.id.tvDesc;
      TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvExtraDesc;
      TextView tvExtraDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExtraDesc == null) {
        break missingId;
      }

      id = R.id.tvSelectTitle;
      TextView tvSelectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, which matches the lookup order
      // above.
      return new ActivatorFragmentConfirmProtocolBinding((LinearLayout) rootView, contentRoot,
          ivGuide, rvModes, scrollView, toolbar, tvDesc, tvExtraDesc, tvSelectTitle, tvTitle);
    }
    // getResourceName turns the numeric id kept from the failed step into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
