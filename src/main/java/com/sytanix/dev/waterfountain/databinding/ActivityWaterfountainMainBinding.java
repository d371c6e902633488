/*
 * Turns the activity_waterfountain_main layout into one object with typed references to twelve
 * views: two buttons, an ImageView, the top LinearLayout, a ProgressBar, a RecyclerView, five
 * TextViews and a plain View. inflate creates the tree and calls bind, which resolves the views by
 * id in field order. The binding is built only if every view is found, so callers can use each
 * field without null checks.
 */
package com.sytanix.dev.waterfountain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.waterfountain.R;

public final class ActivityWaterfountainMainBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClearZero;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ProgressBar progressPar;

  @NonNull
  public final RecyclerView rvModes;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvDayUnit;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvWork;

  /**
   * Typed as plain View, so bind accepts any view class that carries this id.
   */
  @NonNull
  public final View vCover;

  private ActivityWaterfountainMainBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnClearZero, @NonNull Button btnReset, @NonNull ImageView ivPower,
      @NonNull LinearLayout llTop, @NonNull ProgressBar progressPar, @NonNull RecyclerView rvModes,
      @NonNull TextView tvAlert, @NonNull TextView tvDayUnit, @NonNull TextView tvDays,
      @NonNull TextView tvPause, @NonNull TextView tvWork, @NonNull View vCover) {
    this.rootView = rootView;
    this.btnClearZero = btnClearZero;
    this.btnReset = btnReset;
    this.ivPower = ivPower;
    this.llTop = llTop;
    this.progressPar = progressPar;
    this.rvModes = rvModes;
    this.tvAlert = tvAlert;
    this.tvDayUnit = tvDayUnit;
    this.tvDays = tvDays;
    this.tvPause = tvPause;
    this.tvWork = tvWork;
    this.vCover = vCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaterfountainMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attachment; the root gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaterfountainMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never adds the root itself. The add below runs only when attachToParent is
    // true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_waterfountain_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaterfountainMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Twelve lookups run in the order of the constructor arguments, and the first miss exits with
    // id set. If only tvDays is absent, the eight lookups before it succeed, tvPause, tvWork and
    // vCover are never searched, and tvDays is named.
    missingId: {
      id = R.id.btnClearZero;
      Button btnClearZero = ViewBindings.findChildViewById(rootView, id);
      if (btnClearZero == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.ivPower;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.progressPar;
      ProgressBar progressPar = ViewBindings.findChildViewById(rootView, id);
      if (progressPar == null) {
        break missingId;
      }

      id = R.id.rvModes;
      // Found like any other view; the binding sets no adapter or layout manager on it.
      RecyclerView rvModes = ViewBindings.findChildViewById(rootView, id);
      if (rvModes == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvDayUnit;
      TextView tvDayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit == null) {
        break missingId;
      }

      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvPause;
      TextView tvPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPause == null) {
        break missingId;
      }

      id = R.id.tvWork;
      TextView tvWork = ViewBindings.findChildViewById(rootView, id);
      if (tvWork == null) {
        break missingId;
      }

      id = R.id.vCover;
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a root that is not a
      // RelativeLayout.
      return new ActivityWaterfountainMainBinding((RelativeLayout) rootView, btnClearZero, btnReset,
          ivPower, llTop, progressPar, rvModes, tvAlert, tvDayUnit, tvDays, tvPause, tvWork, vCover);
    }
    // The id left by the break is turned into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
