/*
 * Binds the activator_fragment_search_failure layout, rooted at a RelativeLayout, to nine typed
 * child fields: a bottom LinearLayout, a step RecyclerView, a toolbar and six TextViews. inflate
 * creates the root and calls bind. bind resolves each child id in turn, mapping snake_case ids
 * such as retry_step_bt to camelCase fields. It either builds the instance through the private
 * constructor or throws a NullPointerException naming the first missing id. Callers reach the
 * views only through these final fields and getRoot.
 */
package com.calverex.smart.activator.search.result.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.search.result.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class ActivatorFragmentSearchFailureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView retryStepBt;

  @NonNull
  public final RecyclerView rvStep;

  @NonNull
  public final TextView switchConfigWayBt;

  @NonNull
  public final ThingCommonToolbar toolbar;

  @NonNull
  public final TextView tryOtherMethods;

  @NonNull
  public final TextView tvReportProblem;

  @NonNull
  public final TextView tvResponse;

  @NonNull
  public final TextView tvRetry;

  /**
   * The constructor only stores references; it relies on bind having already checked every
   * argument for null.
   */
  private ActivatorFragmentSearchFailureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llBottom, @NonNull TextView retryStepBt, @NonNull RecyclerView rvStep,
      @NonNull TextView switchConfigWayBt, @NonNull ThingCommonToolbar toolbar,
      @NonNull TextView tryOtherMethods, @NonNull TextView tvReportProblem,
      @NonNull TextView tvResponse, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.llBottom = llBottom;
    this.retryStepBt = retryStepBt;
    this.rvStep = rvStep;
    this.switchConfigWayBt = switchConfigWayBt;
    this.toolbar = toolbar;
    this.tryOtherMethods = tryOtherMethods;
    this.tvReportProblem = tvReportProblem;
    this.tvResponse = tvResponse;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentSearchFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentSearchFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the parent, if given, only shapes the root's layout
    // params and does not receive the view yet.
    View root = inflater.inflate(R.layout.activator_fragment_search_failure, parent, false);
    // With attachToParent true, a parent must be supplied, since it is dereferenced on the next
    // line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentSearchFailureBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // For example, if rv_step and tv_retry are both absent, the third lookup breaks out first, so
    // id holds R.id.rv_step and tv_retry is never searched for.
    missingId: {
      id = R.id.ll_bottom;
      LinearLayout llBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.retry_step_bt;
      TextView retryStepBt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retryStepBt == null) {
        break missingId;
      }

      id = R.id.rv_step;
      RecyclerView rvStep = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvStep == null) {
        break missingId;
      }

      id = R.id.switch_config_way_bt;
      TextView switchConfigWayBt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (switchConfigWayBt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar is the same id name used in the other layouts here; the lookup is scoped to
      // this rootView, so only this layout's toolbar is returned.
      ThingCommonToolbar toolbar = (ThingCommonToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.try_other_methods;
      TextView tryOtherMethods = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tryOtherMethods == null) {
        break missingId;
      }

      id = R.id.tv_report_problem;
      TextView tvReportProblem = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReportProblem == null) {
        break missingId;
      }

      id = R.id.tv_response;
      TextView tvResponse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvResponse == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two TextViews here would
      // still compile but would bind the wrong views to the fields.
      return new ActivatorFragmentSearchFailureBinding((RelativeLayout) rootView, llBottom,
          retryStepBt, rvStep, switchConfigWayBt, toolbar, tryOtherMethods, tvReportProblem,
          tvResponse, tvRetry);
    }
    // The id still holds the value from the lookup that failed, so the message names that view's
    // resource rather than the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
