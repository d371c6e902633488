/*
 * Turns a failure code and message from a stock operation into a call to the matching
 * StockServiceImpl failure handler, together with the service, StockOptBean and listener captured
 * when the operation began. The type numbers line up with StockOptCallable (0 delete, 1 sort, 2
 * check-and-cover, other values add), so a starter and its failure callback can be built with the
 * same number.
 */
package com.calverex.smart.messagepush.stock;

import com.calverex.smart.messagepush.api.bean.StockCommonListener;
import com.calverex.smart.messagepush.api.bean.StockOptBean;

import kotlin.jvm.functions.Function2;

public final class StockOptFunction implements Function2 {

    public final int type;

    public final StockServiceImpl service;

    public final StockOptBean optBean;

    public final StockCommonListener listener;

    public StockOptFunction(StockServiceImpl service, StockOptBean optBean, StockCommonListener listener, int type) {
        this.type = type;
        this.service = service;
        this.optBean = optBean;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object code, Object message) {
        // code must be an Integer and message a String, otherwise the casts throw
        // ClassCastException before any handler runs.
        switch (this.type) {
            case 0:
                return StockServiceImpl.onDeleteStockFailure(this.service, this.optBean, this.listener, (Integer) code, (String) message);
            case 1:
                return StockServiceImpl.onSortStockFailure(this.service, this.optBean, this.listener, (Integer) code, (String) message);
            case 2:
                return StockServiceImpl.onCheckAndCoverFailure(this.service, this.optBean, this.listener, (Integer) code, (String) message);
            default:
                return StockServiceImpl.onAddStockFailure(this.service, this.optBean, this.listener, (Integer) code, (String) message);
        }
    }
}
