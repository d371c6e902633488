/*
 * Keeps a list of search-address history records as a JSON array in a secure shared preference,
 * and lets subclasses supply the actual search. Each public history call queues work on the IO
 * executor. That work then reports back through resultSuccess with code 1 (loaded), 2 (cleared) or
 * 3 (added), which MapSearchAddressPresenter.handleMessage matches. parseHistoryRecords is the
 * single read path and is used by both load and add.
 */
package com.calverex.smart.map.mvp.model

import android.content.Context
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.sec.storage.ThingSecuritySharePreference
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.map.bean.ThingSearchAddressResult

abstract class BaseMapSearchAddressModel(ctx: Context, handler: SafeHandler) :
    BaseModel(ctx, handler), IMapSearchAddressModel {
    companion object {
        private const val TAG = "BaseMapSearchAddressModel"
        private const val HISTORY_SP_NAME = "map_search_address_history"
        private const val HISTORY_SP_KEY = "records"

        /**
         * The companion helpers take the model explicitly and run only inside the IO tasks queued
         * by the public methods below.
         */
        private fun runGetHistoryRecords(model: BaseMapSearchAddressModel) {
            val list = model.parseHistoryRecords()
            // 1: history records loaded
            model.resultSuccess(1, list)
        }

        private fun runClearHistoryRecords(model: BaseMapSearchAddressModel) {
            model.sp.clear()
            // 2: history records cleared
            model.resultSuccess(2, null)
        }

        /**
         * Reads the stored list, drops any entry with the same poiID, and puts the new record at
         * index 0. The most recent pick is therefore first and never duplicated. The whole list is
         * then written back and reported.
         */
        private fun runAddHistoryRecord(model: BaseMapSearchAddressModel, data: ThingSearchAddressResult) {
            val list = model.parseHistoryRecords()
            list.removeAll { it.poiID == data.poiID }
            list.add(0,data)
            model.sp.putStringValue(HISTORY_SP_KEY, JSON.toJSONString(list))
            // 3: history record added
            model.resultSuccess(3, list)
        }

    }

    /**
     * Returns a fresh mutable list on every call. A missing key (the empty-string default), JSON
     * that parses to null, or JSON that throws all give an empty list; a throw is also logged.
     */
    private fun parseHistoryRecords(): MutableList<ThingSearchAddressResult> {
        val list = mutableListOf<ThingSearchAddressResult>()
        val jsonStr = sp.getStringValue(HISTORY_SP_KEY, "")
        try {
            val array = JSON.parseArray(jsonStr, ThingSearchAddressResult::class.java)
            if (array != null) {
                list.addAll(array)
            }
        } catch (e: Throwable) {
            L.d(TAG, "An exception occurred when parsing the search record, and the JSON string was deserialized into an array：${e.localizedMessage}", e)
        }
        return list
    }

    /**
     * Created lazily on first history access. By then the IO task runs, which keeps preference
     * setup out of construction.
     */
    private val sp: ThingSecuritySharePreference by lazy {
        ThingSecuritySharePreference(ctx, HISTORY_SP_NAME)
    }

    override fun addHistoryRecord(result: ThingSearchAddressResult) {
        ThreadEnv.io().execute { runAddHistoryRecord(this, result) }
    }

    override fun clearHistoryRecords() {
        ThreadEnv.io().execute { runClearHistoryRecords(this) }
    }

    override fun getHistoryRecords() {
        ThreadEnv.io().execute { runGetHistoryRecords(this) }
    }
}
