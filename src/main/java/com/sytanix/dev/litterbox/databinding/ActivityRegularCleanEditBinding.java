/*
 * Gives typed access to the eleven child views of the activity_regular_clean_edit layout through
 * final fields. Either inflate overload builds the view tree and hands it to bind, and bind can
 * also be called directly on a tree that already exists. bind looks up each view by ID in a fixed
 * order. It returns an instance holding all of them, or throws naming the first one it could not
 * find. The instance holds only these view references, so it belongs to the one tree it was built
 * from.
 */
package com.sytanix.dev.litterbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.litterbox.R;

public final class ActivityRegularCleanEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree, private and reached through getRoot, which returns it with its
   * concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlEndTime;

  @NonNull
  public final RelativeLayout rlRepeat;

  @NonNull
  public final RelativeLayout rlStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRepeat;

  @NonNull
  public final TextView tvStartLeft;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Private, so instances come only from bind, where every argument has already been found under
   * the same root.
   */
  private ActivityRegularCleanEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlEndTime, @NonNull RelativeLayout rlRepeat,
      @NonNull RelativeLayout rlStartTime, @NonNull TextView tvEndTime, @NonNull TextView tvLeft,
      @NonNull TextView tvRepeat, @NonNull TextView tvStartLeft, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.rlEndTime = rlEndTime;
    this.rlRepeat = rlRepeat;
    this.rlStartTime = rlStartTime;
    this.tvEndTime = tvEndTime;
    this.tvLeft = tvLeft;
    this.tvRepeat = tvRepeat;
    this.tvStartLeft = tvStartLeft;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegularCleanEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches the root itself only when attachToParent
   * is true. A non-null parent still lets the inflater give the root layout params suited to that
   * container. bind runs on the root in both cases.
   */
  @NonNull
  public static ActivityRegularCleanEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_regular_clean_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the ID in id before looking it up, so a break leaves id holding exactly the
   * missing view's ID, and views found before it are dropped. ViewBindings.findChildViewById
   * searches the root's children and their descendants but not the root itself.
   */
  @NonNull
  public static ActivityRegularCleanEditBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, and only the first absent view is reported. For example, with
      // llTop and tvRepeat both absent, the error names llTop.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlEndTime;
      RelativeLayout rlEndTime = ViewBindings.findChildViewById(rootView, id);
      if (rlEndTime == null) {
        break missingId;
      }

      id = R.id.rlRepeat;
      RelativeLayout rlRepeat = ViewBindings.findChildViewById(rootView, id);
      if (rlRepeat == null) {
        break missingId;
      }

      id = R.id.rlStartTime;
      RelativeLayout rlStartTime = ViewBindings.findChildViewById(rootView, id);
      if (rlStartTime == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRepeat;
      TextView tvRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tvRepeat == null) {
        break missingId;
      }

      id = R.id.tvStartLeft;
      TextView tvStartLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvStartLeft == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Another root type fails here
      // with ClassCastException even after every child was found.
      return new ActivityRegularCleanEditBinding((RelativeLayout) rootView, btnNext, llBottom,
          llTop, rlEndTime, rlRepeat, rlStartTime, tvEndTime, tvLeft, tvRepeat, tvStartLeft,
          tvStartTime);
    }
    // Reached only through a break. getResourceName turns the stored int into its full resource
    // name, so the message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
