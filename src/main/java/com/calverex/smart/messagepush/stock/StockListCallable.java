/*
 * Wraps a deferred call that hands a key and a stock list to a StockListCallback static method
 * chosen by type: 0 delivers a query result and any other value an update result. The list
 * reference is stored as given, so changes made to it before invoke runs are seen by the callback.
 */
package com.calverex.smart.messagepush.stock;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class StockListCallable implements Function0 {

    public final int type;

    public final StockServiceImpl.StockListCallback callback;

    public final String key;

    public final ArrayList list;

    public StockListCallable(StockServiceImpl.StockListCallback stockListCallback, String str, ArrayList arrayList, int type) {
        this.type = type;
        this.callback = stockListCallback;
        this.key = str;
        this.list = arrayList;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return StockServiceImpl.StockListCallback.onQueryResult(this.callback, this.key, this.list);
            default:
                return StockServiceImpl.StockListCallback.onUpdateResult(this.callback, this.key, this.list);
        }
    }
}
