/*
 * Binds the views of the activator_fragment_search_device_exist layout, whose root is a
 * LinearLayout, to typed final fields. Either inflate overload produces the root view and passes
 * it to bind. bind looks up the four children by id and builds the instance through the private
 * constructor, or throws if any of them is absent.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchDeviceExistBinding implements ViewBinding {
  /**
   * The inflated root itself; it is not found by an id lookup, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView ivIcon;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tvCheck;

  private ActivatorFragmentSearchDeviceExistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView ivIcon, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tvCheck) {
    this.rootView = rootView;
    this.content = content;
    this.ivIcon = ivIcon;
    this.toolbar = toolbar;
    this.tvCheck = tvCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the parent only supplies layout
    // params. The root is then added by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_search_device_exist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchDeviceExistBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // Code after the labeled block runs only through a break. The return inside the block is
    // therefore the sole success path, and when the block is left early, id names the view that
    // was not found.
    missingId: {
      id = R.id.content;
      TextView content = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      TextView ivIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCheck;
      TextView tvCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCheck == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivatorFragmentSearchDeviceExistBinding((LinearLayout) rootView, content,
          ivIcon, toolbar, tvCheck);
    }
    // For example, if content is found but ivIcon is not, id still holds R.id.ivIcon, and
    // getResourceName gives a name in the "package:id/ivIcon" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
