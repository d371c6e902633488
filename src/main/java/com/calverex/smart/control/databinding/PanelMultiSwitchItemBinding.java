/*
 * Binds an item layout with a LinearLayout root containing an icon ImageView and a label TextView.
 * inflate creates the view tree, optionally adds it to a parent, then calls bind. bind searches
 * for the icon and then the label by id. If either is absent, bind throws a NullPointerException
 * naming that id's resource. Otherwise it wraps the views in an immutable binding that callers can
 * fill directly.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_multi_switch_item.xml` 生成绑定 `PanelMultiSwitchItemBinding.java`
 */
public final class PanelMultiSwitchItemBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 多开按钮图标
   */
  @NonNull
  public final ImageView ivPanelMultiSwitchIv;

  /**
   * 多开按钮名称
   */
  @NonNull
  public final TextView tvPanelMultiSwitchTv;

  /**
   * Only bind invokes this, and only with views it has already verified are non-null.
   */
  private PanelMultiSwitchItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPanelMultiSwitchIv, @NonNull TextView tvPanelMultiSwitchTv) {
    this.rootView = rootView;
    this.ivPanelMultiSwitchIv = ivPanelMultiSwitchIv;
    this.tvPanelMultiSwitchTv = tvPanelMultiSwitchTv;
  }

  /**
   * 返回此{@link ViewBinding}公开的根视图
   * @return 对于布局的根视图。
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is kept private and is exposed only here, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static PanelMultiSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null parent and attachToParent false, so the caller must place the returned
    // root itself.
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
  public static PanelMultiSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached regardless of parent, then the branch below attaches it on request.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.panel_multi_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelMultiSwitchItemBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，缺失时抛出带资源名的异常
    int id;
    // Lookups share a single exit: any break goes to the exception below with id set to the
    // failing view.
    missingId: {
      id = R.id.iv_panel_multi_switch_iv;
      ImageView ivPanelMultiSwitchIv = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelMultiSwitchIv == null) {
        break missingId;
      }

      // id is reassigned first, so a missing label is reported as tv_panel_multi_switch_tv even
      // though the icon lookup succeeded.
      id = R.id.tv_panel_multi_switch_tv;
      TextView tvPanelMultiSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelMultiSwitchTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new PanelMultiSwitchItemBinding((LinearLayout) rootView, ivPanelMultiSwitchIv, tvPanelMultiSwitchTv);
    }
    // Maps the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
