/*
 * Holds typed references to the views of the execute result layout: a LinearLayout root, a result
 * list, a check box row, two groups of action buttons, a scene name and three dividers. bind
 * resolves thirteen children by ID and takes the root itself for clContent, and inflate creates
 * the tree from the layout before calling bind. The lookups run in a fixed order and stop at the
 * first missing view, which is then named in the exception, so a binding is returned only when
 * every field has been set. The binding stores the views it receives and keeps no other state.
 */
package com.calverex.smart.scene.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.scene.home.R;
import com.calverex.smart.scene.home.widget.MaxHeightRecyclerView;

/**
 * androidx.viewbinding.ViewBinding implementation for R.layout.execute_result_fragment
 */
public final class ExecuteResultFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, since bind assigns it from the root rather than
   * searching for it.
   */
  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final LinearLayoutCompat llExecuteResultPreviewOperate;

  @NonNull
  public final LinearLayoutCompat llExecuteResultRetryOperate;

  @NonNull
  public final LinearLayout llSecondConfirmCheck;

  @NonNull
  public final MaxHeightRecyclerView rvExecuteResult;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvExecuteCancel;

  @NonNull
  public final TextView tvExecuteConfirm;

  @NonNull
  public final TextView tvExecuteOk;

  @NonNull
  public final TextView tvExecuteSceneName;

  @NonNull
  public final TextView tvRetry;

  /**
   * The three divider fields are typed as plain View, so bind returns their lookups without a cast
   * and any view type in the layout is accepted.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewRetryVerticalDivider;

  @NonNull
  public final View viewVerticalDivider;

  private ExecuteResultFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clContent, @NonNull ImageView ivCheckbox,
      @NonNull LinearLayoutCompat llExecuteResultPreviewOperate,
      @NonNull LinearLayoutCompat llExecuteResultRetryOperate,
      @NonNull LinearLayout llSecondConfirmCheck, @NonNull MaxHeightRecyclerView rvExecuteResult,
      @NonNull TextView tvCancel, @NonNull TextView tvExecuteCancel,
      @NonNull TextView tvExecuteConfirm, @NonNull TextView tvExecuteOk,
      @NonNull TextView tvExecuteSceneName, @NonNull TextView tvRetry, @NonNull View viewDivider,
      @NonNull View viewRetryVerticalDivider, @NonNull View viewVerticalDivider) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivCheckbox = ivCheckbox;
    this.llExecuteResultPreviewOperate = llExecuteResultPreviewOperate;
    this.llExecuteResultRetryOperate = llExecuteResultRetryOperate;
    this.llSecondConfirmCheck = llSecondConfirmCheck;
    this.rvExecuteResult = rvExecuteResult;
    this.tvCancel = tvCancel;
    this.tvExecuteCancel = tvExecuteCancel;
    this.tvExecuteConfirm = tvExecuteConfirm;
    this.tvExecuteOk = tvExecuteOk;
    this.tvExecuteSceneName = tvExecuteSceneName;
    this.tvRetry = tvRetry;
    this.viewDivider = viewDivider;
    this.viewRetryVerticalDivider = viewRetryVerticalDivider;
    this.viewVerticalDivider = viewVerticalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExecuteResultFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks to the throw after this block, skipping every later
    // search. For example, if R.id.tv_retry is absent, the ten lookups before it succeed, id holds
    // R.id.tv_retry, and the three divider lookups are never run.
    missingId: {
      // Assigned before id has any value; this is allowed because no break can happen until the
      // first lookup sets id, and the root cast never fails as a missing view.
      LinearLayout clContent = (LinearLayout) rootView;

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.ll_execute_result_preview_operate;
      // The layout must hold a LinearLayoutCompat under this ID; a view of another type throws
      // ClassCastException rather than reaching the missing-view message.
      LinearLayoutCompat llExecuteResultPreviewOperate =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llExecuteResultPreviewOperate == null) {
        break missingId;
      }

      id = R.id.ll_execute_result_retry_operate;
      LinearLayoutCompat llExecuteResultRetryOperate =
          (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (llExecuteResultRetryOperate == null) {
        break missingId;
      }

      id = R.id.ll_second_confirm_check;
      LinearLayout llSecondConfirmCheck = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSecondConfirmCheck == null) {
        break missingId;
      }

      id = R.id.rv_execute_result;
      // The list is cast to the module's own RecyclerView subclass, so the layout must use that
      // exact class or a subclass of it for this ID.
      MaxHeightRecyclerView rvExecuteResult = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvExecuteResult == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_execute_cancel;
      TextView tvExecuteCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteCancel == null) {
        break missingId;
      }

      id = R.id.tv_execute_confirm;
      TextView tvExecuteConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteConfirm == null) {
        break missingId;
      }

      id = R.id.tv_execute_ok;
      TextView tvExecuteOk = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteOk == null) {
        break missingId;
      }

      id = R.id.tv_execute_scene_name;
      TextView tvExecuteSceneName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteSceneName == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // findChildViewById returns a View, so no cast is needed here, and only absence can fail
      // this step.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_retry_vertical_divider;
      View viewRetryVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewRetryVerticalDivider == null) {
        break missingId;
      }

      id = R.id.view_vertical_divider;
      View viewVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewVerticalDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout for the first cast; clContent was already cast from the
      // same object, so both arguments refer to one view.
      return new ExecuteResultFragmentBinding((LinearLayout) rootView, clContent, ivCheckbox,
          llExecuteResultPreviewOperate, llExecuteResultRetryOperate, llSecondConfirmCheck,
          rvExecuteResult, tvCancel, tvExecuteCancel, tvExecuteConfirm, tvExecuteOk,
          tvExecuteSceneName, tvRetry, viewDivider, viewRetryVerticalDivider, viewVerticalDivider);
    }
    // Reached only through a break, so id is always one of the thirteen searched IDs; the resource
    // name makes the message identify which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout parameters from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExecuteResultFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used by the inflater only to create layout parameters; when attachToParent is
    // true, addView attaches the root, and bind then runs on the attached tree.
    View root = inflater.inflate(R.layout.execute_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
