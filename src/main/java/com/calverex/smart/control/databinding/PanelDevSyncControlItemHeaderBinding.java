/*
 * Binds a layout with a LinearLayout root and one required TextView child exposed as tvCancelTips.
 * Both inflate overloads end in bind, which is also usable on an already-inflated view. bind finds
 * the child by id and either constructs the binding or throws a NullPointerException naming the
 * id's resource. The root is reachable only through getRoot.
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

import com.calverex.smart.control.R;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_dev_sync_control_item_header.xml` 生成绑定 `PanelDevSyncControlItemHeaderBinding.java`
 */
public final class PanelDevSyncControlItemHeaderBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Guaranteed non-null because bind never constructs the binding without it.
   */
  @NonNull
  public final TextView tvCancelTips;

  /**
   * Private so that construction cannot skip the lookup checks in bind.
   */
  private PanelDevSyncControlItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancelTips) {
    this.rootView = rootView;
    this.tvCancelTips = tvCancelTips;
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
  public static PanelDevSyncControlItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The result must be added to a container by the
    // caller.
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
  public static PanelDevSyncControlItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, and attaching happens through addView afterwards. With
    // attachToParent true, parent has to be non-null.
    View root = inflater.inflate(R.layout.panel_dev_sync_control_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelDevSyncControlItemHeaderBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，缺失时抛出带资源名的异常
    int id;
    // A missing view exits the block and falls through to the exception. A found view returns from
    // inside it.
    missingId: {
      id = R.id.tv_cancel_tips;
      TextView tvCancelTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelTips == null) {
        break missingId;
      }

      // A non-LinearLayout root makes this cast throw ClassCastException.
      return new PanelDevSyncControlItemHeaderBinding((LinearLayout) rootView, tvCancelTips);
    }
    // Only reached when tv_cancel_tips was not found, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
