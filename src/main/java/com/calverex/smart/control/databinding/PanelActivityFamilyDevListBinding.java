/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes its one required child, a
 * ScrollViewPager, as a final field. Both inflate overloads feed into bind. bind looks the child
 * up by id and throws a NullPointerException naming the missing resource if it is absent. The
 * private constructor is reached only from bind, so every instance holds non-null views.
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
import com.calverex.smart.uispecs.component.ScrollViewPager;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_activity_family_dev_list.xml` 生成绑定 `PanelActivityFamilyDevListBinding.java`
 */
public final class PanelActivityFamilyDevListBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set only from the lookup of R.id.viewpager in bind, which throws before construction when the
   * view is absent.
   */
  @NonNull
  public final ScrollViewPager viewpager;

  private PanelActivityFamilyDevListBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollViewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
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
  public static PanelActivityFamilyDevListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the inflated root gets no layout params from a
    // parent.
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
  public static PanelActivityFamilyDevListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false while still passing parent, so parent can supply
    // layout params. Attaching is done separately below, which requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.panel_activity_family_dev_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelActivityFamilyDevListBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，缺失时抛出带资源名的异常
    int id;
    // The labeled block lets a failed lookup break straight to the shared error path, with id
    // still holding the id that was just tried.
    missingId: {
      id = R.id.viewpager;
      ScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new PanelActivityFamilyDevListBinding((LinearLayout) rootView, viewpager);
    }
    // Turns the numeric id into its resource name (package, type and entry) so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
