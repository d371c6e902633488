/*
 * Routes a failure code and message for a key to one of four static failure handlers chosen by
 * type: 0 query, 1 update and 2 sync through StockListCallback, and any other value to
 * StockServiceImpl.onStockRequestFailure. Unlike the neighbouring adapters it carries no service
 * instance, only the key.
 */
package com.calverex.smart.messagepush.stock;

import kotlin.jvm.functions.Function2;

public final class StockNameFunction implements Function2 {

    public final int type;

    public final String key;

    public StockNameFunction(String key, int type) {
        this.type = type;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object code, Object message) {
        // code must be an Integer and message a String, otherwise the casts throw
        // ClassCastException.
        switch (this.type) {
            case 0:
                return StockServiceImpl.StockListCallback.onQueryFailure(this.key, (Integer) code, (String) message);
            case 1:
                return StockServiceImpl.StockListCallback.onUpdateFailure(this.key, (Integer) code, (String) message);
            case 2:
                return StockServiceImpl.StockListCallback.onSyncFailure(this.key, (Integer) code, (String) message);
            default:
                return StockServiceImpl.onStockRequestFailure(this.key, (Integer) code, (String) message);
        }
    }
}
