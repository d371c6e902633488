/*
 * Binds a header layout that has a LinearLayout root and no child views. bind therefore performs
 * no lookups. It only rejects a null root and casts it. Inflation runs through the same two
 * inflate overloads as other bindings, so getRoot is the only view this binding exposes.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.control.R;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_link_list_header.xml` 生成绑定 `PanelLinkListHeaderBinding.java`
 */
public final class PanelLinkListHeaderBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds only the root, since the layout declares no child views with ids for the binding to
   * expose.
   */
  private PanelLinkListHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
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
  public static PanelLinkListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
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
  public static PanelLinkListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the optional addView below alone decides whether parent
    // gains the view. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.panel_link_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelLinkListHeaderBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is "rootView". With no
    // children to look up, nothing else is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new PanelLinkListHeaderBinding((LinearLayout) rootView);
  }
}
