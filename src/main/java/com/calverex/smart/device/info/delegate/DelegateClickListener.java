/*
 * Forwards a click on a device info row back to the DevInfoDelegate that bound it, with the row
 * list and position captured at bind time; type 0 goes to the row handler and any other value goes
 * to the operation button handler.
 */
package com.calverex.smart.device.info.delegate;

import android.view.View;

import java.util.List;

// 类型 0 为条目点击，其他为操作按钮点击
public final class DelegateClickListener implements View.OnClickListener {
    public final int type; // 定义类型
    public final DevInfoDelegate delegate;
    public final List items;
    public final int position;

    public DelegateClickListener(DevInfoDelegate delegate, List items, int position, int type) {
        this.type = type;
        this.delegate = delegate;
        this.items = items;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                DevInfoDelegate.onItemClick(this.delegate, this.items, this.position, v);
                break;
            default:
                DevInfoDelegate.onOperationClick(this.delegate, this.items, this.position, v);
        }
    }
}
