/*
 * Binds a list-item layout with a RelativeLayout root and six required children: a plain View, a
 * CheckBox, an ImageView, a SimpleDraweeView and two TextViews. inflate builds the tree and defers
 * to bind. bind looks the children up one by one in a fixed order. The first one that is absent
 * aborts the process with a NullPointerException naming its resource, so no partially filled
 * binding can exist. The public final fields let an adapter set the name, room, icon and selection
 * state directly.
 */
package com.calverex.smart.control.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.control.R;

/**
 * {@link ViewBinding} 代表具有根级视图的XML布局。Binding 类通过类名给出，该类的名称是通过将XML文件的名称转换为 Pascal 大小写并在末尾添加“Binding”来生成的。例如，布局文件 `panel_link_list_item.xml` 生成绑定 `PanelLinkListItemBinding.java`
 */
public final class PanelLinkListItemBinding implements ViewBinding {
  /**
   * 根布局
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as View, so any view carrying btn_choose_dev satisfies the lookup.
   */
  @NonNull
  public final View btnChooseDev;

  /**
   * Exposed directly, so a caller can change its checked state without going through the root.
   */
  @NonNull
  public final CheckBox cbChooseDev;

  @NonNull
  public final ImageView ivItemArrow;

  @NonNull
  public final SimpleDraweeView sdDevIcon;

  @NonNull
  public final TextView tvDevName;

  @NonNull
  public final TextView tvDevRoom;

  /**
   * Argument order matches the order of lookups in bind, and only bind calls this.
   */
  private PanelLinkListItemBinding(@NonNull RelativeLayout rootView, @NonNull View btnChooseDev,
      @NonNull CheckBox cbChooseDev, @NonNull ImageView ivItemArrow,
      @NonNull SimpleDraweeView sdDevIcon, @NonNull TextView tvDevName, @NonNull TextView tvDevRoom) {
    this.rootView = rootView;
    this.btnChooseDev = btnChooseDev;
    this.cbChooseDev = cbChooseDev;
    this.ivItemArrow = ivItemArrow;
    this.sdDevIcon = sdDevIcon;
    this.tvDevName = tvDevName;
    this.tvDevRoom = tvDevRoom;
  }

  /**
   * 返回此{@link ViewBinding}公开的根视图
   * @return 对于布局的根视图。
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed to RelativeLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static PanelLinkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with null parent and false, yielding an unattached root.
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
  public static PanelLinkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the view is added at most once, by the addView call below. That
    // call needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_link_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelLinkListItemBinding bind(@NonNull View rootView) {
    // 依次查找必需的子视图，缺失时抛出带资源名的异常
    int id;
    // Each of the six lookups below sets id first, so a break leaves id pointing at the view that
    // was not found.
    missingId: {
      // Checked first: if every child is missing, the message names btn_choose_dev.
      id = R.id.btn_choose_dev;
      View btnChooseDev = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseDev == null) {
        break missingId;
      }

      id = R.id.cb_choose_dev;
      CheckBox cbChooseDev = ViewBindings.findChildViewById(rootView, id);
      if (cbChooseDev == null) {
        break missingId;
      }

      id = R.id.iv_item_arrow;
      ImageView ivItemArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivItemArrow == null) {
        break missingId;
      }

      id = R.id.sd_dev_icon;
      SimpleDraweeView sdDevIcon = ViewBindings.findChildViewById(rootView, id);
      if (sdDevIcon == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      // Example: if the first five views are found and tv_dev_room is absent, id ends as
      // R.id.tv_dev_room, and that name appears in the exception.
      id = R.id.tv_dev_room;
      TextView tvDevRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvDevRoom == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException in the cast.
      return new PanelLinkListItemBinding((RelativeLayout) rootView, btnChooseDev, cbChooseDev,
          ivItemArrow, sdDevIcon, tvDevName, tvDevRoom);
    }
    // Turns the failing id into a resource name so the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
