/*
 * Handles a click on a third-party service item by calling one of two static handlers on
 * ThirdServiceViewHolder with the stored holder and service. Which handler runs is fixed by the
 * constructor used, because each constructor sets type to a different value.
 */
package com.calverex.smart.personal.center.plug.plug;

import android.view.View;

import com.calverex.smart.personal.core.bean.SingleServiceBean;

public final class ThirdServiceClickListener implements View.OnClickListener {
    // Selects which holder handler a click is routed to
    public final int type;
    public final ThirdServiceViewHolder holder;
    public final SingleServiceBean service;

    /**
     * Putting the holder first selects type 0, so a click calls onServiceItemClick.
     */
    public ThirdServiceClickListener(ThirdServiceViewHolder thirdServiceViewHolder, SingleServiceBean singleServiceBean) {
        this.type = 0;
        this.holder = thirdServiceViewHolder;
        this.service = singleServiceBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 and 1 are ever assigned to type, so the default branch always handles type 1.
        switch (type) {
            case 0:
                ThirdServiceViewHolder.onServiceItemClick(this.holder, this.service, view);
                return;
            default:
                SingleServiceBean singleServiceBean = this.service;
                ThirdServiceViewHolder.onTrackedServiceClick(this.holder, singleServiceBean, view);
                return;
        }
    }

    /**
     * Putting the service bean first selects type 1, so a click goes to onTrackedServiceClick. The
     * order of the arguments is the only thing that separates this constructor from the other one.
     */
    public ThirdServiceClickListener(SingleServiceBean singleServiceBean, ThirdServiceViewHolder thirdServiceViewHolder) {
        this.type = 1;
        this.service = singleServiceBean;
        this.holder = thirdServiceViewHolder;
    }
}
