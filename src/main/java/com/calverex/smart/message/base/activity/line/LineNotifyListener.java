/*
 * Lets one object serve as the switch, text-item and view-holder callbacks for
 * LineNotifyActivity's list. Each callback casts its argument to the concrete type it expects and
 * forwards it, with the stored activity, to that activity's matching static handler.
 */
package com.calverex.smart.message.base.activity.line;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.uispec.list.bean.IUIItemBean;
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate;
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener;
import com.calverex.smart.uispec.list.plug.text.TextBean;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean;
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder;
import com.calverex.smart.uispec.list.plug.text.switchbt.OnSwitchListener;
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean;

public final class LineNotifyListener implements OnSwitchListener, OnTextItemClickListener, BaseUIDelegate.HolderViewListener {
   public final LineNotifyActivity activity;

   public LineNotifyListener(LineNotifyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGetHolder(RecyclerView.ViewHolder holder, IUIItemBean item) {
      // Both casts assume this listener is only attached to subtitle-clickable rows; any other
      // holder or item type throws ClassCastException.
      SubTitleViewHolder subTitleHolder = (SubTitleViewHolder)holder;
      SubTitleClickableBean clickableBean = (SubTitleClickableBean)item;
      LineNotifyActivity.handleSubTitleHolder(this.activity, subTitleHolder, clickableBean);
   }

   @Override
   public void onItemClick(Object item) {
      // Clicked items must be TextBean instances, or the cast fails.
      LineNotifyActivity.handleTextItemClick(this.activity, (TextBean)item);
   }

   @Override
   public void onSwitchChanged(SwitchTextBean bean) {
      LineNotifyActivity.handleSwitchChanged(this.activity, bean);
   }
}
