/*
 * Binds a list-item layout whose LinearLayout root holds a CheckBoxWithAnim and a nested
 * RecyclerView. inflate produces the tree and passes it to bind. bind resolves iv_check and then
 * rv_dev_list, and throws a NullPointerException naming whichever it fails to find first. The
 * RecyclerView is only located here; its adapter and layout manager are left for the caller to
 * set.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_dev_sync_control_list_item.xml` 生成绑定 `PanelDevSyncControlListItemBinding.java`
 */
public final class PanelDevSyncControlListItemBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved before rvDevList, so a layout missing both reports iv_check.
   */
  @NonNull
  public final CheckBoxWithAnim ivCheck;

  /**
   * The nested list is returned as found, with no adapter or layout manager attached in this code.
   */
  @NonNull
  public final RecyclerView rvDevList;

  /**
   * Called only from bind once both lookups have produced views.
   */
  private PanelDevSyncControlListItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBoxWithAnim ivCheck, @NonNull RecyclerView rvDevList) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.rvDevList = rvDevList;
  }

  /**
   * 返回此{@link ViewBinding}公开的根视图
   * @return 对于布局的根视图。
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelDevSyncControlListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false.
    return inflate(inflater, null, false);
  }

  /**
   * 加载该布局
   * @param inflater 用于加载此布局的`LayoutInflater`。
   * @param parent 可选的父{@link ViewGroup}；attachToParent 为 true 时布局成为其子级。
   * @param attachToParent 是否将加载的布局添加到提供的{@link ViewGroup}中。
   * @return 表示此XML布局的新{@link ViewBinding}。
   */
  @NonNull
  public static PanelDevSyncControlListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so addView below is the only step that adds the view, and it runs
    // only when requested. A null parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.panel_dev_sync_control_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDevSyncControlListItemBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，缺失时抛出带资源名的异常
    int id;
    // The labeled block gives every lookup a single exit to the error path, with id recording the
    // failed lookup.
    missingId: {
      id = R.id.iv_check;
      CheckBoxWithAnim ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // Reassigning id before this lookup makes a failure here report rv_dev_list rather than
      // iv_check.
      id = R.id.rv_dev_list;
      RecyclerView rvDevList = ViewBindings.findChildViewById(rootView, id);
      if (rvDevList == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new PanelDevSyncControlListItemBinding((LinearLayout) rootView, ivCheck, rvDevList);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
