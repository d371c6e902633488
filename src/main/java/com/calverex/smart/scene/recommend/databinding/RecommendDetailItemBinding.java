/*
 * Binds the recommend_detail_item layout, whose ConstraintLayout root holds a single required
 * ThingCommonCell. inflate loads the layout unattached, adds it to the parent only when asked, and
 * passes it to bind, which finds the cell by id and throws a NullPointerException naming that id
 * if it is absent.
 */
package com.calverex.smart.scene.recommend.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.recommend.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class RecommendDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThingCommonCell cellRecommendItem;

  private RecommendDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThingCommonCell cellRecommendItem) {
    this.rootView = rootView;
    this.cellRecommendItem = cellRecommendItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so layout params are built for it; attach stays false so bind gets
    // this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.recommend_detail_item, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendDetailItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      // The only required child; if it is missing, id stays R.id.cell_recommend_item for the error
      // message.
      id = R.id.cell_recommend_item;
      ThingCommonCell cellRecommendItem = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellRecommendItem == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new RecommendDetailItemBinding((ConstraintLayout) rootView, cellRecommendItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
