/*
 * Binds the scene_log_detail_dialog_item layout: a LinearLayout root with a required
 * ThingCommonCell exposed as cellLog. Both inflate overloads end in bind. bind resolves the cell
 * by id and throws a NullPointerException carrying its resource name when the cell is absent.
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

public final class SceneLogDetailDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonCell cellLog;

  private SceneLogDetailDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonCell cellLog) {
    this.rootView = rootView;
    this.cellLog = cellLog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneLogDetailDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneLogDetailDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the item root itself; addView is then done explicitly, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_log_detail_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneLogDetailDialogItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The labeled block lets a failed lookup jump past the constructor to the error path with id
    // still set to cell_log.
    missingId: {
      id = R.id.cell_log;
      ThingCommonCell cellLog = (ThingCommonCell) ViewBindings.findChildViewById(rootView, id);
      if (cellLog == null) {
        break missingId;
      }

      return new SceneLogDetailDialogItemBinding((LinearLayout) rootView, cellLog);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
