/*
 * Adapts the paging helper's page-change events and the control adapter's item clicks to static
 * handlers on one ThirdPartControlArcherCell, fixed at construction.
 */
package com.calverex.smart.device_detail.cell;

import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean;
import com.calverex.smart.device_detail.adapter.AvailableControlAdapter;
import com.calverex.smart.device_detail.adapter.horizontalPage.PagingScrollHelper;

public final class ThirdPartControlListener implements PagingScrollHelper.onPageChangeListener, AvailableControlAdapter.OnItemClickListener {
    public final ThirdPartControlArcherCell cell;

    public ThirdPartControlListener(ThirdPartControlArcherCell thirdPartControlArcherCell) {
        this.cell = thirdPartControlArcherCell;
    }

    @Override // com.calverex.smart.device_detail.adapter.AvailableControlAdapter.OnItemClickListener
    public final void onItemClick(ThirdControlBean thirdControlBean) {
        // The clicked bean is passed with the cell, so the cell resolves which control was chosen.
        ThirdPartControlArcherCell.dispatchBindViewClick(this.cell, thirdControlBean);
    }

    @Override // com.calverex.smart.device_detail.adapter.horizontalPage.PagingScrollHelper.onPageChangeListener
    public void onPageChange(int i) {
        // The new page index is passed unchanged, so the cell can move its indicator to that page.
        ThirdPartControlArcherCell.updateIndicatorIndex(this.cell, i);
    }
}
