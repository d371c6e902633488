/*
 * Adapts a two-argument Kotlin callback so that a failed stock-info query passes its code and
 * message to a StockServiceImpl static handler. The int type chooses the handler, and the service,
 * key and optContext captured at construction are passed through unchanged.
 */
package com.calverex.smart.messagepush.stock;

import kotlin.jvm.functions.Function2;

public final class StockContextFunction implements Function2 {

    public final int type;

    public final StockServiceImpl service;

    public final String key;

    public final StockOptContext optContext;

    public StockContextFunction(StockServiceImpl service, String key, StockOptContext optContext, int type) {
        this.type = type;
        this.service = service;
        this.key = key;
        this.optContext = optContext;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object code, Object message) {
        // code must be an Integer and message a String, or the casts throw ClassCastException.
        // Type 0 goes to the first-attempt handler and every other value to the retry handler,
        // whose return value goes back to the Kotlin caller.
        switch (this.type) {
            case 0:
                return StockServiceImpl.onQueryStockInfoFailure(this.service, this.key, this.optContext, (Integer) code, (String) message);
            default:
                return StockServiceImpl.onQueryStockInfoRetryFailure(this.service, this.key, this.optContext, (Integer) code, (String) message);
        }
    }
}
