/*
 * Defers a timeout step for the stock query identified by key: type 0 calls
 * StockServiceImpl.setQueryTimeout and any other value calls startQueryTimeout, each with the
 * captured service. invoke returns whatever that static method returns.
 */
package com.calverex.smart.messagepush.stock;

import kotlin.jvm.functions.Function0;

public final class StockQueryCallable implements Function0 {

    public final int type;

    public final StockServiceImpl service;

    public final String key;

    public StockQueryCallable(StockServiceImpl stockServiceImpl, String str, int type) {
        this.type = type;
        this.service = stockServiceImpl;
        this.key = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return StockServiceImpl.setQueryTimeout(this.service, this.key);
            default:
                return StockServiceImpl.startQueryTimeout(this.service, this.key);
        }
    }
}
