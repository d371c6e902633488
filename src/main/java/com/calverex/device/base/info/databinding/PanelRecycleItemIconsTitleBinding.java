/*
 * Typed holder for the panel_recycle_item_icons_title layout, a LinearLayout root containing the
 * tv_icon_category TextView. inflate builds the tree and calls bind, which fails with a
 * NullPointerException naming tv_icon_category if that child is absent.
 */
package com.calverex.device.base.info.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.device.base.info.R;

public final class PanelRecycleItemIconsTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIconCategory;

  /**
   * Private, so instances come only from bind after the lookup has succeeded.
   */
  private PanelRecycleItemIconsTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIconCategory) {
    this.rootView = rootView;
    this.tvIconCategory = tvIconCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelRecycleItemIconsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelRecycleItemIconsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView; passing false here keeps
    // attachment to that single explicit step.
    View root = inflater.inflate(R.layout.panel_recycle_item_icons_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelRecycleItemIconsTitleBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.tv_icon_category;
      TextView tvIconCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvIconCategory == null) {
        break missingId;
      }

      // Root must be a LinearLayout for this cast to succeed.
      return new PanelRecycleItemIconsTitleBinding((LinearLayout) rootView, tvIconCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
