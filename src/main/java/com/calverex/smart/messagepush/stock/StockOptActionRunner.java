/*
 * Implements IProxyOptAction so that a stock operation can be held and later run by calling
 * onProxyOptAction. That call forwards the captured service, StockOptBean and listener to one
 * StockServiceImpl do-method. The type selects the operation: 0 sort, 1 add, 2 check-and-cover,
 * and anything else delete. This numbering differs from StockOptCallable and StockOptFunction,
 * where 0 means delete, so a type number cannot be carried over between these classes unchanged.
 */
package com.calverex.smart.messagepush.stock;

import com.calverex.smart.messagepush.api.bean.StockCommonListener;
import com.calverex.smart.messagepush.api.bean.StockOptBean;

public final class StockOptActionRunner implements IProxyOptAction {

    public final int type;

    public final StockServiceImpl service;

    public final StockOptBean optBean;

    public final StockCommonListener listener;

    public StockOptActionRunner(StockServiceImpl stockServiceImpl, StockOptBean stockOptBean, StockCommonListener stockCommonListener, int type) {
        this.type = type;
        this.service = stockServiceImpl;
        this.optBean = stockOptBean;
        this.listener = stockCommonListener;
    }

    @Override // com.calverex.smart.messagepush.stock.IProxyOptAction
    public final void onProxyOptAction() {
        switch (this.type) {
            case 0:
                StockServiceImpl.doSortStock(this.service, this.optBean, this.listener);
                break;
            case 1:
                StockServiceImpl.doAddStock(this.service, this.optBean, this.listener);
                break;
            case 2:
                StockServiceImpl.doCheckAndCover(this.service, this.optBean, this.listener);
                break;
            default:
                StockServiceImpl.doDeleteStock(this.service, this.optBean, this.listener);
                break;
        }
    }
}
