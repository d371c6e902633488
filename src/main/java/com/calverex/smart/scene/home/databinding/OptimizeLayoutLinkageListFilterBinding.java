/*
 * Binds a filter header whose RelativeLayout root holds three TextViews. bind checks
 * tv_selected_num, tv_selections and tv_selections_count in that order and throws a
 * NullPointerException naming the first one it cannot find. LayoutRoomFilterBinding.bind also
 * calls it on the included view, so a missing id here surfaces from that outer bind as well.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;

public final class OptimizeLayoutLinkageListFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, filled by casting the root in bind rather than by a lookup.
   */
  @NonNull
  public final RelativeLayout rlytSelections;

  @NonNull
  public final TextView tvSelectedNum;

  @NonNull
  public final TextView tvSelections;

  @NonNull
  public final TextView tvSelectionsCount;

  private OptimizeLayoutLinkageListFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlytSelections, @NonNull TextView tvSelectedNum,
      @NonNull TextView tvSelections, @NonNull TextView tvSelectionsCount) {
    this.rootView = rootView;
    this.rlytSelections = rlytSelections;
    this.tvSelectedNum = tvSelectedNum;
    this.tvSelections = tvSelections;
    this.tvSelectionsCount = tvSelectionsCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimizeLayoutLinkageListFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimizeLayoutLinkageListFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the header root; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.optimize_layout_linkage_list_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimizeLayoutLinkageListFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked.
      RelativeLayout rlytSelections = (RelativeLayout) rootView;

      // Lookups run in a fixed order; for example, with tv_selections and tv_selections_count both
      // absent, only tv_selections is named in the exception.
      id = R.id.tv_selected_num;
      TextView tvSelectedNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedNum == null) {
        break missingId;
      }

      id = R.id.tv_selections;
      TextView tvSelections = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelections == null) {
        break missingId;
      }

      id = R.id.tv_selections_count;
      TextView tvSelectionsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelectionsCount == null) {
        break missingId;
      }

      return new OptimizeLayoutLinkageListFilterBinding((RelativeLayout) rootView, rlytSelections,
          tvSelectedNum, tvSelections, tvSelectionsCount);
    }
    // The numeric id is resolved to its package-qualified resource name so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
