/*
 * Binds the family-manage layout to typed fields: an action bar area, a swipe-menu family list and
 * an add-family text view, inside a LinearLayout root. Inflation always goes through bind. bind
 * checks the three children in order and throws with the resource name of the first one not found,
 * so a returned binding never holds a null field.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public final class FamilyActivityFamilyManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  /**
   * Its id is srv_family_list; bind casts the view found there to SwipeMenuRecyclerView, so the
   * layout must declare that class or a subclass.
   */
  @NonNull
  public final SwipeMenuRecyclerView srvFamilyList;

  /**
   * Bound as a TextView, so any TextView subclass under tv_add_family passes the cast in bind.
   */
  @NonNull
  public final TextView tvAddFamily;

  private FamilyActivityFamilyManageBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout, @NonNull SwipeMenuRecyclerView srvFamilyList,
      @NonNull TextView tvAddFamily) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.srvFamilyList = srvFamilyList;
    this.tvAddFamily = tvAddFamily;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout root, which bind casts
    // to LinearLayout; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_family_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityFamilyManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order, action_bar_layout then srv_family_list then tv_add_family, decides which
    // id the exception names when several are absent.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.srv_family_list;
      SwipeMenuRecyclerView srvFamilyList = (SwipeMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (srvFamilyList == null) {
        break missingId;
      }

      id = R.id.tv_add_family;
      TextView tvAddFamily = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAddFamily == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the root cast fails if the layout's top view
      // is not a LinearLayout.
      return new FamilyActivityFamilyManageBinding((LinearLayout) rootView, actionBarLayout,
          srvFamilyList, tvAddFamily);
    }
    // The resource name of the id that broke out of the block becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
