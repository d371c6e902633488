/*
 * Binds the scene_exception_detail_item layout, a LinearLayout root with one required
 * ThingCommonCell exposed as cellException. Callers get an instance from inflate or, with an
 * existing view, from bind. Both paths end in bind's id lookup, which throws rather than returning
 * a binding with a missing cell.
 */
package com.calverex.smart.scene.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.record.R;
import com.calverex.smart.widget.common.cell.ThingCommonCell;

public final class SceneExceptionDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonCell cellException;

  private SceneExceptionDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonCell cellException) {
    this.rootView = rootView;
    this.cellException = cellException;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneExceptionDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneExceptionDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the call returns the inflated item root, not the parent;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.scene_exception_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneExceptionDetailItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    missingId: {
      id = R.id.cell_exception;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches, which routes to the throw.
      ThingCommonCell cellException = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellException == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new SceneExceptionDetailItemBinding((LinearLayout) rootView, cellException);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
