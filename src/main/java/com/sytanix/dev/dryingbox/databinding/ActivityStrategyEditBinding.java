/*
 * Gives typed access to the thirteen views of the activity_strategy_edit layout. The inflate
 * overloads create the view tree and pass the root to bind. bind resolves each id in order and
 * builds the binding through the private constructor, or throws naming the first id it could not
 * find. Because R.id is one namespace across layouts, hsvDuration, hsvTemp, hsvWind and llTop
 * resolve to the same id values as in activity_dryingbox_main.
 */
package com.sytanix.dev.dryingbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.dryingbox.R;
import com.sytanix.dryingbox.view.HSelectMinuteView;
import com.sytanix.dryingbox.view.HSelectNumView;

public final class ActivityStrategyEditBinding implements ViewBinding {
  /**
   * Exposed only via getRoot; bind casts the root to RelativeLayout before it reaches this field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and non-null once built, and its declared class is what bind casts
   * the looked-up view to.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final HSelectMinuteView hsvDuration;

  @NonNull
  public final HSelectNumView hsvTemp;

  @NonNull
  public final HSelectNumView hsvWind;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final RelativeLayout rlReplace;

  @NonNull
  public final TextView tvArrow;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvStrategyName;

  /**
   * Private so the only way to get an instance is through bind, which passes views only after all
   * lookups succeeded; argument order must match bind's final call.
   */
  private ActivityStrategyEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull HSelectMinuteView hsvDuration, @NonNull HSelectNumView hsvTemp,
      @NonNull HSelectNumView hsvWind, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llTop,
      @NonNull RelativeLayout rlAvatar, @NonNull RelativeLayout rlName,
      @NonNull RelativeLayout rlReplace, @NonNull TextView tvArrow, @NonNull TextView tvLeft,
      @NonNull TextView tvStrategyName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.hsvDuration = hsvDuration;
    this.hsvTemp = hsvTemp;
    this.hsvWind = hsvWind;
    this.ivAvatar = ivAvatar;
    this.llBottom = llBottom;
    this.llTop = llTop;
    this.rlAvatar = rlAvatar;
    this.rlName = rlName;
    this.rlReplace = rlReplace;
    this.tvArrow = tvArrow;
    this.tvLeft = tvLeft;
    this.tvStrategyName = tvStrategyName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root instance given to bind.
    return rootView;
  }

  @NonNull
  public static ActivityStrategyEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and root layout_ attributes are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root, not parent; parent only shapes
    // the root's LayoutParams here.
    View root = inflater.inflate(R.layout.activity_strategy_edit, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must come from activity_strategy_edit; the first id not found stops the lookups and
   * leads to the throw.
   */
  @NonNull
  public static ActivityStrategyEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and keeps the failing id in id for the error
    // message.
    missingId: {
      id = R.id.btnNext;
      // Null means no view with this id under rootView; a found view of another class throws
      // ClassCastException at the cast instead.
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.hsvDuration;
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

      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTop;
      LinearLayout llTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rlAvatar;
      RelativeLayout rlAvatar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rlName;
      RelativeLayout rlName = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.rlReplace;
      RelativeLayout rlReplace = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlReplace == null) {
        break missingId;
      }

      id = R.id.tvArrow;
      TextView tvArrow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvStrategyName;
      TextView tvStrategyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStrategyName == null) {
        break missingId;
      }

      // Only reached when all thirteen views were found; the root cast throws ClassCastException
      // if the layout root is not a RelativeLayout.
      return new ActivityStrategyEditBinding((RelativeLayout) rootView, btnNext, hsvDuration,
          hsvTemp, hsvWind, ivAvatar, llBottom, llTop, rlAvatar, rlName, rlReplace, tvArrow, tvLeft,
          tvStrategyName);
    }
    // The resource name, not the raw integer, goes into the message so the missing view is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
