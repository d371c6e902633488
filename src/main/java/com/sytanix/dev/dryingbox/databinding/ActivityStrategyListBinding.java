/*
 * Binds the three views of the activity_strategy_list layout to typed fields. inflate creates the
 * tree and calls bind, which resolves btnNext, llBottom and llDash in that order and builds the
 * binding, or throws a NullPointerException naming the first id it could not find. The layout root
 * must be a RelativeLayout.
 */
package com.sytanix.dev.dryingbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytanix.dev.dryingbox.R;

public final class ActivityStrategyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDash;

  /**
   * Called only from bind after all three views were found, so none of the fields is null.
   */
  private ActivityStrategyListBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llDash) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.llBottom = llBottom;
    this.llDash = llDash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStrategyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStrategyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind needs; parent
    // only sets the root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_strategy_list, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStrategyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break here jumps to the throw with id holding the id that failed; for example a missing
    // llDash reports llDash after the first two were found.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llDash;
      LinearLayout llDash = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llDash == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityStrategyListBinding((RelativeLayout) rootView, btnNext, llBottom, llDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
