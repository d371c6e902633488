/*
 * Binds a settings-item layout whose root is a CardView. The root holds an ImageView, two
 * LinkSwitch views and an AdaptiveItemView. bind resolves the four children in order and stops at
 * the first absent one with a NullPointerException carrying its resource name. The two switches
 * are distinct views found under different ids, so callers can drive them independently. Both
 * inflate overloads return the binding only after bind has succeeded.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.control.R;
import com.calverex.smart.control.view.LinkSwitch;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_link_setting_item.xml` 生成绑定 `PanelLinkSettingItemBinding.java`
 */
public final class PanelLinkSettingItemBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final CardView rootView;

  /**
   * First in the lookup order, so it is reported when several children are missing.
   */
  @NonNull
  public final ImageView ivLinkIcon;

  /**
   * Resolved from ls_link_dev. Because it shares a type with lsMainDev, only the id tells the two
   * apart.
   */
  @NonNull
  public final LinkSwitch lsLinkDev;

  @NonNull
  public final LinkSwitch lsMainDev;

  /**
   * Despite its name, the field is typed AdaptiveItemView and is resolved from the mixed-case id
   * tv_dpName.
   */
  @NonNull
  public final AdaptiveItemView tvDpName;

  /**
   * Private: callers get instances only through bind or inflate.
   */
  private PanelLinkSettingItemBinding(@NonNull CardView rootView, @NonNull ImageView ivLinkIcon,
      @NonNull LinkSwitch lsLinkDev, @NonNull LinkSwitch lsMainDev,
      @NonNull AdaptiveItemView tvDpName) {
    this.rootView = rootView;
    this.ivLinkIcon = ivLinkIcon;
    this.lsLinkDev = lsLinkDev;
    this.lsMainDev = lsMainDev;
    this.tvDpName = tvDpName;
  }

  /**
   * 返回此{@link ViewBinding}公开的根视图
   * @return 对于布局的根视图。
   */
  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the CardView root itself, which the caller adds to or uses as the item view.
    return rootView;
  }

  @NonNull
  public static PanelLinkSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching through the full overload.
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
  public static PanelLinkSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through addView below. parent is
    // needed for that and must be non-null then.
    View root = inflater.inflate(R.layout.panel_link_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelLinkSettingItemBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，缺失时抛出带资源名的异常
    int id;
    // After any break, id holds the last id assigned, which is the id of the view that failed.
    missingId: {
      id = R.id.iv_link_icon;
      ImageView ivLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkIcon == null) {
        break missingId;
      }

      id = R.id.ls_link_dev;
      LinkSwitch lsLinkDev = ViewBindings.findChildViewById(rootView, id);
      if (lsLinkDev == null) {
        break missingId;
      }

      // Example: if iv_link_icon and ls_link_dev are found but ls_main_dev is not, id equals
      // R.id.ls_main_dev, and the message names it.
      id = R.id.ls_main_dev;
      LinkSwitch lsMainDev = ViewBindings.findChildViewById(rootView, id);
      if (lsMainDev == null) {
        break missingId;
      }

      id = R.id.tv_dpName;
      AdaptiveItemView tvDpName = ViewBindings.findChildViewById(rootView, id);
      if (tvDpName == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException in this cast.
      return new PanelLinkSettingItemBinding((CardView) rootView, ivLinkIcon, lsLinkDev, lsMainDev,
          tvDpName);
    }
    // Produces the readable resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
