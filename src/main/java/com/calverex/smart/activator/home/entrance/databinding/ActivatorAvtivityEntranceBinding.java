/*
 * Binds the activator_avtivity_entrance layout, whose root is a RelativeLayout, to typed
 * references for its thirteen required child views, including the custom HikScrollParentView.
 * inflate expands the layout and passes the root to bind. bind looks each child up in a fixed
 * order and fails fast on the first one absent. The resulting binding is immutable, and callers
 * read its public final fields.
 */
package com.calverex.smart.activator.home.entrance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.ui.HikScrollParentView;

/**
 * 布局 activator_avtivity_entrance 的视图绑定类，持有其中各视图的引用。
 */
public final class ActivatorAvtivityEntranceBinding implements ViewBinding {
  /**
   * Returned by both getRoot and getRootLayout. Unlike the title layouts, no named child field
   * refers to the root here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivScanResult;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final FrameLayout rlAutoConfig;

  @NonNull
  public final FrameLayout rlManualConfig;

  @NonNull
  public final RelativeLayout rlScanResult;

  @NonNull
  public final RelativeLayout rlTopbar;

  @NonNull
  public final LinearLayout searchBoxRoot;

  @NonNull
  public final HikScrollParentView styContent;

  @NonNull
  public final TextView tvScanResultNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so every instance comes from bind, which calls it only after all thirteen lookups
   * have returned non-null views.
   */
  private ActivatorAvtivityEntranceBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivBack, @NonNull ImageView ivScan,
      @NonNull ImageView ivScanResult, @NonNull ImageView ivSearch,
      @NonNull FrameLayout rlAutoConfig, @NonNull FrameLayout rlManualConfig,
      @NonNull RelativeLayout rlScanResult, @NonNull RelativeLayout rlTopbar,
      @NonNull LinearLayout searchBoxRoot, @NonNull HikScrollParentView styContent,
      @NonNull TextView tvScanResultNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivScan = ivScan;
    this.ivScanResult = ivScanResult;
    this.ivSearch = ivSearch;
    this.rlAutoConfig = rlAutoConfig;
    this.rlManualConfig = rlManualConfig;
    this.rlScanResult = rlScanResult;
    this.rlTopbar = rlTopbar;
    this.searchBoxRoot = searchBoxRoot;
    this.styContent = styContent;
    this.tvScanResultNum = tvScanResultNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * 获取根布局
   * @return 布局文件的根视图，类型为 {@link RelativeLayout}
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ActivatorAvtivityEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorAvtivityEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params to the root. Attaching is done separately
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activator_avtivity_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorAvtivityEntranceBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it identifies which of the thirteen
    // views was missing.
    int id;
    missingId: {
      // findChildViewById is generic, so if the view with this id is of another class, the
      // implicit cast on assignment throws ClassCastException instead of reporting a missing view.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // The resource ids here mix snake_case (iv_back, rl_topbar, tv_title) and camelCase
      // (etSearch, rlAutoConfig), while the field names are all camelCase. Renaming an id in the
      // layout means matching the exact R.id name in this method.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.iv_scan_result;
      ImageView ivScanResult = ViewBindings.findChildViewById(rootView, id);
      if (ivScanResult == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rlAutoConfig;
      FrameLayout rlAutoConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoConfig == null) {
        break missingId;
      }

      id = R.id.rlManualConfig;
      FrameLayout rlManualConfig = ViewBindings.findChildViewById(rootView, id);
      if (rlManualConfig == null) {
        break missingId;
      }

      id = R.id.rl_scan_result;
      RelativeLayout rlScanResult = ViewBindings.findChildViewById(rootView, id);
      if (rlScanResult == null) {
        break missingId;
      }

      id = R.id.rl_topbar;
      RelativeLayout rlTopbar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopbar == null) {
        break missingId;
      }

      id = R.id.searchBoxRoot;
      LinearLayout searchBoxRoot = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxRoot == null) {
        break missingId;
      }

      id = R.id.styContent;
      HikScrollParentView styContent = ViewBindings.findChildViewById(rootView, id);
      if (styContent == null) {
        break missingId;
      }

      id = R.id.tv_scan_result_num;
      TextView tvScanResultNum = ViewBindings.findChildViewById(rootView, id);
      if (tvScanResultNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root cast throws ClassCastException if
      // bind is handed a view that is not a RelativeLayout.
      return new ActivatorAvtivityEntranceBinding((RelativeLayout) rootView, etSearch, ivBack,
          ivScan, ivScanResult, ivSearch, rlAutoConfig, rlManualConfig, rlScanResult, rlTopbar,
          searchBoxRoot, styContent, tvScanResultNum, tvTitle);
    }
    // Example: if rl_topbar is absent but every view checked before it is found, id is
    // R.id.rl_topbar and the message ends with a name of the form package:id/rl_topbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
