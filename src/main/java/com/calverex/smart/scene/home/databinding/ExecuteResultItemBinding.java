/*
 * Binds the views of the execute_result_item layout to typed fields so callers reach them without
 * repeated lookups. Either inflate overload produces the root view and hands it to bind. bind
 * finds all eleven required children by id in a fixed order and stops at the first one absent with
 * a NullPointerException naming it. On success the private constructor stores the root and each
 * child once in final fields, so a binding holds every view or none.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.scene.home.R;
import com.calverex.smart.uispecs.component.IconView;
import com.calverex.smart.uispecs.component.rotateImg.RotateImage;
import com.calverex.smart.widget.ThingTextView;

public final class ExecuteResultItemBinding implements ViewBinding {
  /**
   * Outermost view of the layout; private, and exposed only through getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flExecuteStatus;

  @NonNull
  public final SimpleDraweeView ivActionIcon;

  @NonNull
  public final IconView ivExecuteStatus;

  @NonNull
  public final ImageView ivExecuteSuc;

  @NonNull
  public final RotateImage ivRotate;

  @NonNull
  public final LinearLayout llExecuteStatus;

  @NonNull
  public final ProgressBar pbSceneExecute;

  @NonNull
  public final TextView tvActionDescription;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvExecuteStatus;

  @NonNull
  public final ThingTextView tvSecondCaption;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; each argument is
   * stored as passed.
   */
  private ExecuteResultItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flExecuteStatus, @NonNull SimpleDraweeView ivActionIcon,
      @NonNull IconView ivExecuteStatus, @NonNull ImageView ivExecuteSuc,
      @NonNull RotateImage ivRotate, @NonNull LinearLayout llExecuteStatus,
      @NonNull ProgressBar pbSceneExecute, @NonNull TextView tvActionDescription,
      @NonNull TextView tvActionName, @NonNull TextView tvExecuteStatus,
      @NonNull ThingTextView tvSecondCaption) {
    this.rootView = rootView;
    this.flExecuteStatus = flExecuteStatus;
    this.ivActionIcon = ivActionIcon;
    this.ivExecuteStatus = ivExecuteStatus;
    this.ivExecuteSuc = ivExecuteSuc;
    this.ivRotate = ivRotate;
    this.llExecuteStatus = llExecuteStatus;
    this.pbSceneExecute = pbSceneExecute;
    this.tvActionDescription = tvActionDescription;
    this.tvActionName = tvActionName;
    this.tvExecuteStatus = tvExecuteStatus;
    this.tvSecondCaption = tvSecondCaption;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is attached nowhere and gets no layout params from a parent.
   */
  @NonNull
  public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ExecuteResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // without adding the view. The add happens just below, only when asked, and before bind runs
    // its child lookups.
    View root = inflater.inflate(R.layout.execute_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, and the first one that returns null ends the block. The root
   * is cast to RelativeLayout only on success, so a root of another type raises ClassCastException
   * there.
   */
  @NonNull
  public static ExecuteResultItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that after a break it still holds the id that was not found;
    // if the ivActionIcon lookup fails, for example, id equals R.id.iv_action_icon when the block
    // exits.
    int id;
    missingId: {
      id = R.id.fl_execute_status;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself.
      FrameLayout flExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (flExecuteStatus == null) {
        break missingId;
      }

      id = R.id.iv_action_icon;
      SimpleDraweeView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.iv_execute_status;
      IconView ivExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivExecuteStatus == null) {
        break missingId;
      }

      id = R.id.iv_execute_suc;
      ImageView ivExecuteSuc = ViewBindings.findChildViewById(rootView, id);
      if (ivExecuteSuc == null) {
        break missingId;
      }

      id = R.id.iv_rotate;
      RotateImage ivRotate = ViewBindings.findChildViewById(rootView, id);
      if (ivRotate == null) {
        break missingId;
      }

      id = R.id.ll_execute_status;
      LinearLayout llExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (llExecuteStatus == null) {
        break missingId;
      }

      id = R.id.pb_scene_execute;
      ProgressBar pbSceneExecute = ViewBindings.findChildViewById(rootView, id);
      if (pbSceneExecute == null) {
        break missingId;
      }

      id = R.id.tv_action_description;
      TextView tvActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDescription == null) {
        break missingId;
      }

      id = R.id.tv_action_name;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tv_execute_status;
      TextView tvExecuteStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteStatus == null) {
        break missingId;
      }

      id = R.id.tv_second_caption;
      ThingTextView tvSecondCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondCaption == null) {
        break missingId;
      }

      return new ExecuteResultItemBinding((RelativeLayout) rootView, flExecuteStatus, ivActionIcon,
          ivExecuteStatus, ivExecuteSuc, ivRotate, llExecuteStatus, pbSceneExecute,
          tvActionDescription, tvActionName, tvExecuteStatus, tvSecondCaption);
    }
    // Reached only through a break; getResourceName turns the int id into its full name
    // (package:type/entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
