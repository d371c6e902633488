/*
 * Holds typed references to the views of the activity_dryingbox_main layout, so callers can reach
 * them without doing their own lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up each required id in a fixed order and either returns a binding with
 * every reference filled or throws. The private constructor sets every public field once, and the
 * fields are final, so a binding object has all twenty-six views or does not exist. getRoot gives
 * back the layout root, which must be a RelativeLayout for bind's cast to succeed.
 */
package com.sytanix.dev.dryingbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.dryingbox.R;
import com.sytanix.dryingbox.view.HSelectMinuteView;
import com.sytanix.dryingbox.view.HSelectNumView;

public final class ActivityDryingboxMainBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed RelativeLayout because bind casts the
   * root to that class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind casts the looked-up view to this exact class, so if the layout element with this id
   * changes to another class, bind throws ClassCastException instead of returning.
   */
  @NonNull
  public final HSelectMinuteView hsvDuration;

  /**
   * hsvTemp and hsvWind share the HSelectNumView type, while hsvDuration is the only
   * HSelectMinuteView here; each is cast to its own field type in bind.
   */
  @NonNull
  public final HSelectNumView hsvTemp;

  @NonNull
  public final HSelectNumView hsvWind;

  @NonNull
  public final ImageView ivHandCenter;

  @NonNull
  public final ImageView ivHandStart;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivStop;

  @NonNull
  public final ImageView ivStrategyAdd;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final ProgressBar progressPar;

  @NonNull
  public final RelativeLayout rlAnfu;

  /**
   * Held as a LinearLayout, and bind casts it that way, so the layout element with this id must be
   * a LinearLayout for binding to succeed.
   */
  @NonNull
  public final LinearLayout rlDoing;

  @NonNull
  public final RelativeLayout rlStart;

  @NonNull
  public final RecyclerView rvStrategyList;

  @NonNull
  public final Switch swStart;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvAnfu;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvProgressText;

  @NonNull
  public final TextView tvSecond;

  /**
   * vCover and vLine are typed as plain View, so bind stores them without a cast and any view
   * class in the layout is accepted.
   */
  @NonNull
  public final View vCover;

  @NonNull
  public final View vLine;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so no field is ever null;
   * the argument order must stay in step with the call at the end of bind.
   */
  private ActivityDryingboxMainBinding(@NonNull RelativeLayout rootView,
      @NonNull HSelectMinuteView hsvDuration, @NonNull HSelectNumView hsvTemp,
      @NonNull HSelectNumView hsvWind, @NonNull ImageView ivHandCenter,
      @NonNull ImageView ivHandStart, @NonNull ImageView ivSelected, @NonNull ImageView ivStart,
      @NonNull ImageView ivStop, @NonNull ImageView ivStrategyAdd, @NonNull LinearLayout llControl,
      @NonNull LinearLayout llLine, @NonNull LinearLayout llTop, @NonNull ProgressBar progressPar,
      @NonNull RelativeLayout rlAnfu, @NonNull LinearLayout rlDoing,
      @NonNull RelativeLayout rlStart, @NonNull RecyclerView rvStrategyList,
      @NonNull Switch swStart, @NonNull TextView tvAlert, @NonNull TextView tvAnfu,
      @NonNull TextView tvCenter, @NonNull TextView tvMinute, @NonNull TextView tvProgressText,
      @NonNull TextView tvSecond, @NonNull View vCover, @NonNull View vLine) {
    this.rootView = rootView;
    this.hsvDuration = hsvDuration;
    this.hsvTemp = hsvTemp;
    this.hsvWind = hsvWind;
    this.ivHandCenter = ivHandCenter;
    this.ivHandStart = ivHandStart;
    this.ivSelected = ivSelected;
    this.ivStart = ivStart;
    this.ivStop = ivStop;
    this.ivStrategyAdd = ivStrategyAdd;
    this.llControl = llControl;
    this.llLine = llLine;
    this.llTop = llTop;
    this.progressPar = progressPar;
    this.rlAnfu = rlAnfu;
    this.rlDoing = rlDoing;
    this.rlStart = rlStart;
    this.rvStrategyList = rvStrategyList;
    this.swStart = swStart;
    this.tvAlert = tvAlert;
    this.tvAnfu = tvAnfu;
    this.tvCenter = tvCenter;
    this.tvMinute = tvMinute;
    this.tvProgressText = tvProgressText;
    this.tvSecond = tvSecond;
    this.vCover = vCover;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root instance that bind received, which is what a caller passes to
    // setContentView or adds to a container.
    return rootView;
  }

  @NonNull
  public static ActivityDryingboxMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into parent-specific
    // LayoutParams, and nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDryingboxMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout_ attributes yield matching LayoutParams;
    // attachToRoot is false so inflate returns the layout's own root rather than parent, which is
    // the view bind must search.
    View root = inflater.inflate(R.layout.activity_dryingbox_main, parent, false);
    // Precondition: attachToParent true requires a non-null parent, otherwise addView is called on
    // null and a NullPointerException follows.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a view inflated from activity_dryingbox_main; ids are checked in field order and the
   * first one not found ends the search.
   */
  @NonNull
  public static ActivityDryingboxMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break out of this labelled block skips the return and lands on the throw below, with id
    // still holding the id whose lookup failed.
    missingId: {
      id = R.id.hsvDuration;
      // findChildViewById returns null when no view with this id exists under rootView; a view
      // that is found but has another class fails on the cast with ClassCastException rather than
      // taking the break.
      HSelectMinuteView hsvDuration = (HSelectMinuteView) ViewBindings.findChildViewById(rootView, id);
      if (hsvDuration == null) {
        break missingId;
      }

      id = R.id.hsvTemp;
      HSelectNumView hsvTemp = (HSelectNumView) ViewBindings.findChildViewById(rootView, id);
      if (hsvTemp == null) {
        break missingId;
      }

      id = R.id.hsvWind;
      HSelectNumView hsvWind = (HSelectNumView) ViewBindings.findChildViewById(rootView, id);
      if (hsvWind == null) {
        break missingId;
      }

      // Example: if the layout lacks ivHandCenter, id is R.id.ivHandCenter when the break fires,
      // the lookups after it are skipped, and the exception names that id.
      id = R.id.ivHandCenter;
      ImageView ivHandCenter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHandCenter == null) {
        break missingId;
      }

      id = R.id.ivHandStart;
      ImageView ivHandStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHandStart == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ImageView ivStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.ivStop;
      ImageView ivStop = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.ivStrategyAdd;
      ImageView ivStrategyAdd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivStrategyAdd == null) {
        break missingId;
      }

      id = R.id.llControl;
      LinearLayout llControl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
        break missingId;
      }

      id = R.id.llLine;
      LinearLayout llLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.progressPar;
      ProgressBar progressPar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressPar == null) {
        break missingId;
      }

      id = R.id.rlAnfu;
      RelativeLayout rlAnfu = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAnfu == null) {
        break missingId;
      }

      id = R.id.rlDoing;
      LinearLayout rlDoing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlDoing == null) {
        break missingId;
      }

      id = R.id.rlStart;
      RelativeLayout rlStart = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlStart == null) {
        break missingId;
      }

      id = R.id.rvStrategyList;
      RecyclerView rvStrategyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvStrategyList == null) {
        break missingId;
      }

      id = R.id.swStart;
      Switch swStart = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (swStart == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvAnfu;
      TextView tvAnfu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAnfu == null) {
        break missingId;
      }

      id = R.id.tvCenter;
      TextView tvCenter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tvMinute;
      TextView tvMinute = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tvProgressText;
      TextView tvProgressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      id = R.id.tvSecond;
      TextView tvSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.vCover;
      // No cast is needed because the field type is View.
      View vCover = ViewBindings.findChildViewById(rootView, id);
      if (vCover == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all twenty-six lookups succeeded; casting rootView throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityDryingboxMainBinding((RelativeLayout) rootView, hsvDuration, hsvTemp,
          hsvWind, ivHandCenter, ivHandStart, ivSelected, ivStart, ivStop, ivStrategyAdd, llControl,
          llLine, llTop, progressPar, rlAnfu, rlDoing, rlStart, rvStrategyList, swStart, tvAlert,
          tvAnfu, tvCenter, tvMinute, tvProgressText, tvSecond, vCover, vLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null is what keeps the NonNull promise on bind's return
    // value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
