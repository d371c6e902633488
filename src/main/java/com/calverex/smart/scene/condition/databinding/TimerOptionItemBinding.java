/*
 * Binds the single cell of a timer option row to a typed field, rooted at a ConstraintLayout.
 * Inflation and external views both pass through bind, which fails fast with a
 * NullPointerException if the cell is absent.
 */
package com.calverex.smart.scene.condition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.condition.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class TimerOptionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellTimerOption;

  private TimerOptionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellTimerOption) {
    this.rootView = rootView;
    this.cellTimerOption = cellTimerOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimerOptionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand, so the view handed to bind is this layout's root
    // rather than the parent; passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.timer_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerOptionItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.cell_timer_option;
      ThingCommonCell cellTimerOption = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellTimerOption == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the root view is not a ConstraintLayout.
      return new TimerOptionItemBinding((ConstraintLayout) rootView, cellTimerOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
