/*
 * Binds a layout whose root is a LinearLayout and whose single required child is kept as a plain
 * View under the action bar layout id. Inflation goes through inflate, which always defers to
 * bind. bind performs the child lookup and either builds the binding or throws a
 * NullPointerException carrying the resource name of the missing id. Callers get the root from
 * getRoot to hand to setContentView or a parent.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_activity_smart_device.xml` 生成绑定 `PanelActivitySmartDeviceBinding.java`
 */
public final class PanelActivitySmartDeviceBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ActionBar 布局
   */
  @NonNull
  public final View actionBarLayout;

  /**
   * Private, so every instance comes from bind after its lookup has succeeded.
   */
  private PanelActivitySmartDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarLayout) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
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
  public static PanelActivitySmartDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false, producing a
    // detached root.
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
  public static PanelActivitySmartDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the inflate and attach steps
    // separate. Layout params still come from parent when one is given.
    View root = inflater.inflate(R.layout.panel_activity_smart_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivitySmartDeviceBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，缺失时抛出带资源名的异常
    int id;
    missingId: {
      // The field is typed View, so any view type carrying this id satisfies the lookup and the
      // check at the next step.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException rather than the
      // missing-view exception.
      return new PanelActivitySmartDeviceBinding((LinearLayout) rootView, actionBarLayout);
    }
    // Reached only by the break above, so id is always R.id.action_bar_layout here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
