/*
 * Handles clicks on line-push device list rows for two adapters. It captures the row's view
 * holder, bean and position at bind time and forwards them, along with the clicked view, to static
 * handlers on the adapter classes. Fields typed Object let one class carry either layout. Kind 0
 * calls LineDeviceSaveListAdapter.a, kind 1 calls LineDeviceSaveListAdapter.b, and every other
 * kind, including the 2 set by the manager constructor, calls LineDeviceManagerAdapter.a.
 */
package app.line;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.base.adapter.line.LineDeviceManagerAdapter;
import com.calverex.smart.message.base.adapter.line.LineDeviceSaveListAdapter;
import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean;

public final class LineDeviceClickListener implements View.OnClickListener {
    public final int kind;
    // For kind 2, holder carries the manager adapter and adapter carries the view holder.
    public final Object holder;
    public final LinePushDeviceBean bean;
    public final Object adapter;
    public final int position;

    /**
     * Always sets kind 2, so clicks reach the default branch, whose casts expect this swapped
     * layout.
     */
    public LineDeviceClickListener(LineDeviceManagerAdapter managerAdapter, RecyclerView.ViewHolder viewHolder, int position, LinePushDeviceBean bean) {
        this.kind = 2;
        this.holder = managerAdapter;
        this.adapter = viewHolder;
        this.position = position;
        this.bean = bean;
    }

    /**
     * Kind must be 0 or 1 here. Any other value reaches the default branch, which casts holder to
     * LineDeviceManagerAdapter.
     */
    public LineDeviceClickListener(LineDeviceSaveListAdapter.DataViewHolder holder, LinePushDeviceBean bean,
            LineDeviceSaveListAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.bean = bean;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                // position is the value captured when the listener was made, not looked up again
                // at click time.
                LineDeviceManagerAdapter.a((LineDeviceManagerAdapter) this.holder, (RecyclerView.ViewHolder) this.adapter, this.position, this.bean, view);
                return;
            }
            case 1: {
                LineDeviceSaveListAdapter.DataViewHolder dataViewHolder = (LineDeviceSaveListAdapter.DataViewHolder) this.holder;
                LinePushDeviceBean linePushDeviceBean = this.bean;
                LineDeviceSaveListAdapter lineDeviceSaveListAdapter = (LineDeviceSaveListAdapter) this.adapter;
                int position = this.position;
                LineDeviceSaveListAdapter.b(dataViewHolder, linePushDeviceBean, lineDeviceSaveListAdapter, position, view);
                return;
            }
            // Kind 0 leaves the switch and calls a instead of b with the same arguments.
            case 0: 
        }
        LineDeviceSaveListAdapter.DataViewHolder dataViewHolder = (LineDeviceSaveListAdapter.DataViewHolder) this.holder;
        LinePushDeviceBean linePushDeviceBean = this.bean;
        LineDeviceSaveListAdapter lineDeviceSaveListAdapter = (LineDeviceSaveListAdapter) this.adapter;
        int position = this.position;
        LineDeviceSaveListAdapter.a(dataViewHolder, linePushDeviceBean, lineDeviceSaveListAdapter, position, view);
    }
}
