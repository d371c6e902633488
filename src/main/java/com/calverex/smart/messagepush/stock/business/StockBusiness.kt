/*
 * Sends the stock spark query. It builds a session-bound request carrying the device id, the
 * symbol list and the all flag, then passes it to the base class's asyncArrayList with
 * SparkStockBean as the element type, so the listener receives the results as an
 * ArrayList<SparkStockBean>.
 */
package com.calverex.smart.messagepush.stock.business

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.messagepush.stock.bean.SparkStockBean

class StockBusiness : Business() {

    fun querySparkStock(
        devId: String,
        symbolList: String,
        all: Boolean = false,
        listener: ResultListener<ArrayList<SparkStockBean>>
    ) {
        val apiParams = ThingApiParams("m.wearable.stock.spark.query", "1.0")
        apiParams.putPostData("devId", devId)
        apiParams.setSessionRequire(true)
        apiParams.putPostData("symbolList", symbolList)
        apiParams.putPostData("all", all)

        asyncArrayList(apiParams, SparkStockBean::class.java, listener)
    }
}
