/*
 * Binds a layout rooted in a ConstraintLayout to four TextViews, a RecyclerView and a toolbar, all
 * of them required. Both inflate overloads inflate the layout and hand the root to bind. bind
 * resolves the six children by id in declaration order and builds the instance only when none is
 * absent. The first failed lookup stops the sequence and raises a NullPointerException naming that
 * id's resource, so later views are not checked. Because the constructor is private, every
 * instance holds six non-null child references plus the root.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentActivatorFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView activeAgainTv;

  @NonNull
  public final TextView contactCustomTv;

  @NonNull
  public final TextView errorCodeTv;

  @NonNull
  public final RecyclerView errorContentRv;

  @NonNull
  public final TextView errorTitleTv;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Reachable only through bind, which passes each child only after its null check.
   */
  private ActivatorFragmentActivatorFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView activeAgainTv, @NonNull TextView contactCustomTv,
      @NonNull TextView errorCodeTv, @NonNull RecyclerView errorContentRv,
      @NonNull TextView errorTitleTv, @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.activeAgainTv = activeAgainTv;
    this.contactCustomTv = contactCustomTv;
    this.errorCodeTv = errorCodeTv;
    this.errorContentRv = errorContentRv;
    this.errorTitleTv = errorTitleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentActivatorFailureBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the first missing view is reported by its resource name.
    int id;
    // Trace: if errorContentRv is the only missing view, activeAgainTv, contactCustomTv and
    // errorCodeTv are found. id then becomes R.id.errorContentRv, findChildViewById returns null,
    // and the break jumps past the constructor, so errorTitleTv and the toolbar are never looked
    // up.
    missingId: {
      id = R.id.activeAgainTv;
      TextView activeAgainTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activeAgainTv == null) {
        break missingId;
      }

      id = R.id.contactCustomTv;
      TextView contactCustomTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactCustomTv == null) {
        break missingId;
      }

      id = R.id.errorCodeTv;
      TextView errorCodeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorCodeTv == null) {
        break missingId;
      }

      id = R.id.errorContentRv;
      // findChildViewById returns a plain View, so each result is cast to its declared type. A
      // view carrying this id but of a different class raises ClassCastException instead of the
      // missing-view message.
      RecyclerView errorContentRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (errorContentRv == null) {
        break missingId;
      }

      id = R.id.errorTitleTv;
      TextView errorTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast unchecked, so the layout's root must be a ConstraintLayout for this
      // return to succeed.
      return new ActivatorFragmentActivatorFailureBinding((ConstraintLayout) rootView,
          activeAgainTv, contactCustomTv, errorCodeTv, errorContentRv, errorTitleTv, toolbar);
    }
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // the package followed by id/errorContentRv, which identifies the layout id to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivatorFragmentActivatorFailureBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentActivatorFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of the flag, so the layout root is what bind receives;
    // parent must be non-null when attachToParent is true because addView is then called on it.
    View root = inflater.inflate(R.layout.activator_fragment_activator_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
