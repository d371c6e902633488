/*
 * Gives typed access to the panel_activity_add_group_device_result views under a RelativeLayout
 * root: a RecyclerView, two TextViews and two plain Views, plus rlContent. The inflate overloads
 * build the layout and pass it to bind. bind resolves five children by id and constructs the
 * binding, or throws naming the first one not found.
 */
package com.calverex.smart.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.group.R;

public final class PanelActivityAddGroupDeviceResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root rather than from a
   * lookup, so getRoot() and rlContent are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RecyclerView rvFailResultList;

  @NonNull
  public final TextView tvAddGroupDeviceFailTitle;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Looked up as plain Views, so a view of any class with this id satisfies bind.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  private PanelActivityAddGroupDeviceResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlContent, @NonNull RecyclerView rvFailResultList,
      @NonNull TextView tvAddGroupDeviceFailTitle, @NonNull TextView tvConfirm,
      @NonNull View vLine, @NonNull View vLine2) {
    this.rootView = rootView;
    this.rlContent = rlContent;
    this.rvFailResultList = rvFailResultList;
    this.tvAddGroupDeviceFailTitle = tvAddGroupDeviceFailTitle;
    this.tvConfirm = tvConfirm;
    this.vLine = vLine;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelActivityAddGroupDeviceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelActivityAddGroupDeviceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is always the layout root. A non-null parent still provides
    // layout params, and addView below attaches the root when asked.
    View root = inflater.inflate(R.layout.panel_activity_add_group_device_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityAddGroupDeviceResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
      // here, before any missing-view check runs.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      // Each lookup sets id first, so a null result leaves the labeled block with id naming the
      // absent view. With tv_confirm missing, v_line and v_line2 are never checked.
      id = R.id.rv_fail_result_list;
      RecyclerView rvFailResultList = ViewBindings.findChildViewById(rootView, id);
      if (rvFailResultList == null) {
        break missingId;
      }

      id = R.id.tv_add_group_device_fail_title;
      TextView tvAddGroupDeviceFailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddGroupDeviceFailTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      return new PanelActivityAddGroupDeviceResultBinding((RelativeLayout) rootView, rlContent,
          rvFailResultList, tvAddGroupDeviceFailTitle, tvConfirm, vLine, vLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
