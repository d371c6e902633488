/*
 * Routes a click to one of three share adapters' static handlers, passing along the adapter, a
 * payload and the clicked view. The int type chosen at construction decides which handler runs and
 * how the adapter and payload are cast. Types 0 and 1 are fixed cases, and every other value falls
 * through to the member handler.
 */
package com.calverex.smart.sharedevice.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.sdk.bean.OperationalFabricInfo;

// Click listener shared by the share adapters; the type selects which
// adapter's click handler receives the adapter, the payload and the view.
public final class ShareAdapterClickListener implements View.OnClickListener {
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object payload;

    public ShareAdapterClickListener(RecyclerView.Adapter adapter, Object payload, int type) {
        this.type = type;
        this.adapter = adapter;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // The casts are unchecked here: the adapter and payload given to the constructor must
        // match the type, or the cast throws ClassCastException when the view is clicked.
        switch (type) {
            case 0:
                ShareByPersonAdapter.handleItemClick(
                        (ShareByPersonAdapter) this.adapter,
                        (ShareByPersonAdapter.ViewHolder) this.payload,
                        view);
                return;
            case 1:
                MatterShareManagerAdapter.dispatchItemClick(
                        (MatterShareManagerAdapter) this.adapter,
                        (OperationalFabricInfo) this.payload,
                        view);
                return;
            default:
                MemberShareManagerAdapter.dispatchItemClick(
                        (MemberShareManagerAdapter) this.adapter,
                        (SharedUserInfoExtBean) this.payload,
                        view);
                return;
        }
    }
}
