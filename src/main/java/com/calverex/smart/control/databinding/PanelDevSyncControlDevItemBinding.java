/*
 * Binds a list-item layout with a LinearLayout root holding a SimpleDraweeView icon and a TextView
 * name. inflate creates the view tree and hands it to bind. bind resolves the two children in a
 * fixed order, stops at the first one missing and throws a NullPointerException with that id's
 * resource name. Otherwise it builds an immutable holder whose public final fields an adapter can
 * fill directly.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.control.R;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_dev_sync_control_dev_item.xml` 生成绑定 `PanelDevSyncControlDevItemBinding.java`
 */
public final class PanelDevSyncControlDevItemBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so if both children are missing the error names this id.
   */
  @NonNull
  public final SimpleDraweeView ivDevIcon;

  @NonNull
  public final TextView tvDevName;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private PanelDevSyncControlDevItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivDevIcon, @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.ivDevIcon = ivDevIcon;
    this.tvDevName = tvDevName;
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
  public static PanelDevSyncControlDevItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating without a parent, as the two-argument call with null and
    // false.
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
  public static PanelDevSyncControlDevItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when parent is given, so the view is not added twice when
    // attachToParent triggers addView below. parent must not be null in that case.
    View root = inflater.inflate(R.layout.panel_dev_sync_control_dev_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDevSyncControlDevItemBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，缺失时抛出带资源名的异常
    int id;
    // Each lookup overwrites id before searching. After a break, id identifies exactly the view
    // that failed.
    missingId: {
      id = R.id.iv_dev_icon;
      SimpleDraweeView ivDevIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDevIcon == null) {
        break missingId;
      }

      // Example: if iv_dev_icon is found but tv_dev_name is not, id now holds R.id.tv_dev_name,
      // and the message names tv_dev_name.
      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if bind is given a root of another type.
      return new PanelDevSyncControlDevItemBinding((LinearLayout) rootView, ivDevIcon, tvDevName);
    }
    // The resource name replaces the bare integer id so the failure points to the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
