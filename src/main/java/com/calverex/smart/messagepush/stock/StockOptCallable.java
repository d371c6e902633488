/*
 * Supplies a no-argument Kotlin function that starts a stock operation through a StockServiceImpl
 * start-method, passing the captured service, StockOptBean and listener and returning that
 * method's result. Type 0 starts a delete, 1 a sort and 2 a check-and-cover, and any other value
 * starts an add. This mapping matches the failure handlers in StockOptFunction but not the order
 * used by StockOptActionRunner.
 */
package com.calverex.smart.messagepush.stock;

import com.calverex.smart.messagepush.api.bean.StockCommonListener;
import com.calverex.smart.messagepush.api.bean.StockOptBean;

import kotlin.jvm.functions.Function0;

public final class StockOptCallable implements Function0 {

    public final int type;

    public final StockServiceImpl service;

    public final StockOptBean optBean;

    public final StockCommonListener listener;

    public StockOptCallable(StockServiceImpl stockServiceImpl, StockOptBean stockOptBean, StockCommonListener stockCommonListener, int type) {
        this.type = type;
        this.service = stockServiceImpl;
        this.optBean = stockOptBean;
        this.listener = stockCommonListener;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return StockServiceImpl.startDeleteStock(this.service, this.optBean, this.listener);
            case 1:
                return StockServiceImpl.startSortStock(this.service, this.optBean, this.listener);
            case 2:
                return StockServiceImpl.startCheckAndCover(this.service, this.optBean, this.listener);
            default:
                return StockServiceImpl.startAddStock(this.service, this.optBean, this.listener);
        }
    }
}
