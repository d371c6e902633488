/*
 * Binds the activity_about_app layout: a RelativeLayout root holding a LinearLayout, three
 * RelativeLayouts and three TextViews, each reachable as a public final field. inflate inflates
 * the layout without attaching it, optionally adds it to the parent, and hands the root to bind.
 * bind searches for the seven children in a fixed order and builds the binding only if every one
 * is found; the first absent one aborts the search with a NullPointerException naming its ID.
 */
package com.sytanix.main.databinding;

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

import com.sytanix.main.R;

public final class ActivityAboutAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlUploadLog;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView tvAboutRight;

  @NonNull
  public final TextView tvLogRight;

  @NonNull
  public final TextView tvVersion;

  /**
   * The constructor is private, so instances come only from bind, which passes only views it has
   * already checked are non-null.
   */
  private ActivityAboutAppBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llBottom,
      @NonNull RelativeLayout rlAbout, @NonNull RelativeLayout rlUploadLog,
      @NonNull RelativeLayout rlVersion, @NonNull TextView tvAboutRight,
      @NonNull TextView tvLogRight, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.rlAbout = rlAbout;
    this.rlUploadLog = rlUploadLog;
    this.rlVersion = rlVersion;
    this.tvAboutRight = tvAboutRight;
    this.tvLogRight = tvLogRight;
    this.tvVersion = tvVersion;
  }

  /**
   * getRoot narrows the return type to RelativeLayout, so callers can use RelativeLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and false leaves the root's layout_* attributes unresolved
    // until the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view the layout root; with true, inflate would return the
    // parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_about_app, parent, false);
    if (attachToParent) {
      // This throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run llBottom, rlAbout, rlUploadLog, rlVersion, tvAboutRight, tvLogRight, tvVersion.
    // id is overwritten before each one, so a break leaves it on the first view not found. If
    // rlVersion is missing, the three views after it are never searched.
    missingId: {
      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.rlAbout;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rlUploadLog;
      RelativeLayout rlUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (rlUploadLog == null) {
        break missingId;
      }

      id = R.id.rlVersion;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.tvAboutRight;
      TextView tvAboutRight = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutRight == null) {
        break missingId;
      }

      id = R.id.tvLogRight;
      TextView tvLogRight = ViewBindings.findChildViewById(rootView, id);
      if (tvLogRight == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a RelativeLayout.
      return new ActivityAboutAppBinding((RelativeLayout) rootView, llBottom, rlAbout, rlUploadLog,
          rlVersion, tvAboutRight, tvLogRight, tvVersion);
    }
    // getResourceName converts the saved id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
