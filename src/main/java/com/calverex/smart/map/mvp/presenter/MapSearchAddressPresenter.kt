/*
 * Sits between a search-address view and a map-provider search model, chosen at first use from the
 * available map services. Model results come back as handler messages. handleMessage routes them
 * into two in-memory lists, history records and search results. The presenter then shows these
 * lists to the view a page of 10 at a time, as a growing prefix. Each list has its own page count
 * and current page. A refresh reloads from the model, while "load more" only widens the shown
 * prefix of data already held.
 */
package com.calverex.smart.map.mvp.presenter

import android.content.Context
import android.os.Message
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.map.AbsAmapService
import com.calverex.smart.map.AbsGoogleMapService
import com.calverex.smart.map.bean.ThingSearchAddressResult
import com.calverex.smart.map.mvp.model.IMapSearchAddressModel
import com.calverex.smart.map.mvp.view.IMapSearchAddressView

class MapSearchAddressPresenter(
    private val context: Context,
    private val view: IMapSearchAddressView,
    mapType: Int? = null
) : BasePresenter(context), IMapSearchAddressPresenter {

    companion object {
        private const val TAG = "MapSearchAddressPresenter"
        private const val DEFAULT_PAGE_SIZE = 10
    }

    private val historyRecordsPageSize: Int = DEFAULT_PAGE_SIZE
    private val historyRecordsData: MutableList<ThingSearchAddressResult>

    private val searchResultsPageSize: Int = DEFAULT_PAGE_SIZE
    private val searchResultsData: MutableList<ThingSearchAddressResult>

    /**
     * PageNum is the total page count of the held list. CurrentPage is the last page shown, and
     * stays 0 until a page within range is displayed.
     */
    private var historyRecordsPageNum = 0
    private var historyRecordsCurrentPage = 0
    private var searchResultsPageNum = 0
    private var searchResultsCurrentPage = 0

    /**
     * Resolved once on first use and may be null, in which case every model call is silently
     * skipped. A null mapType picks the domestic path; any non-null value picks the Mapbox path,
     * whatever its number.
     */
    private val searchModel: IMapSearchAddressModel? by lazy {
        if (mapType == null) getDomesticSearchModel() else getMapBoxSearchModel()
    }

    init {
        historyRecordsData = mutableListOf()
        searchResultsData = mutableListOf()
    }

    /**
     * Prefers the Amap service and falls back to the Google service's model when Amap is not
     * registered.
     */
    internal fun getDomesticSearchModel(): IMapSearchAddressModel? {
        val absAmapService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsAmapService>(AbsAmapService::class.java.name)
        val model: IMapSearchAddressModel? = if (absAmapService != null) {
            L.d(TAG, "Amap map service yes")
            absAmapService.getMapSearchAddressModel(context, mHandler)
        } else {
            L.d(TAG, "Amap map service no, try getting foreign search model")
            getForeignSearchModel()
        }
        L.d(TAG, if (model == null) "Domestic search model no" else "Domestic search model yes")
        return model
    }

    internal fun getForeignSearchModel(): IMapSearchAddressModel? {
        val googleMapService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsGoogleMapService>(AbsGoogleMapService::class.java.name)
        L.d(TAG, if (googleMapService == null) "no google map service" else "got google map service")
        val model = googleMapService?.getMapSearchAddressModel(context, mHandler)
        L.d(TAG, if (model == null) "Foreign search model no" else "Foreign search model yes")
        return model
    }

    /**
     * Uses the Google map service but asks it for its Mapbox search model.
     */
    internal fun getMapBoxSearchModel(): IMapSearchAddressModel? {
        L.i(TAG, "getMapBoxSearchModel")
        val googleMapService = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsGoogleMapService>(AbsGoogleMapService::class.java.name)
        L.d(TAG, if (googleMapService == null) "no google map service" else "got google map service")
        val model = googleMapService?.getMapBoxSearchAddressModel(context, mHandler)
        L.d(TAG, if (model == null) "mapbox Foreign search model no" else "mapbox Foreign search model yes")
        return model
    }

    /**
     * Replaces the held history with the results (null means empty) and computes pages by rounding
     * up. Example: 23 records give 23/10 = 2 plus 1 for the remainder, so 3 pages; 0 records give
     * 0 pages. It then shows page 1.
     */
    private fun handleHistoryRecordData(results: MutableList<ThingSearchAddressResult>?) {
        historyRecordsData.clear()
        historyRecordsData.addAll(results ?: listOf())
        val pageNum = historyRecordsData.size / historyRecordsPageSize
        val pageNum2 = if (historyRecordsData.size % historyRecordsPageSize == 0) 0 else 1
        historyRecordsPageNum = pageNum + pageNum2
        setHistoryRecordsDataToView(1)
    }

    private fun handleSearchResultData(results: MutableList<ThingSearchAddressResult>?) {
        searchResultsData.clear()
        searchResultsData.addAll(results ?: listOf())
        val pageNum = searchResultsData.size / searchResultsPageSize
        val pageNum2 = if (searchResultsData.size % searchResultsPageSize == 0) 0 else 1
        searchResultsPageNum = pageNum + pageNum2
        setSearchResultsDataToView(1)
    }

    /**
     * Shows the first page*size items, flagging true when more remain. With 23 records, page 2
     * gives subList(0, 20) with true, and page 3 (30 >= 23) gives the whole list with false. The
     * current page only advances while page is within the page count, so repeated "load more" past
     * the end keeps showing the full list.
     */
    private fun setHistoryRecordsDataToView(page: Int) {
        val size = historyRecordsPageSize * page
        if (size >= historyRecordsData.size) {
            view.updateHistoryRecordsData(historyRecordsData, false)
        } else {
            view.updateHistoryRecordsData(historyRecordsData.subList(0, size), true)
        }
        if (page <= historyRecordsPageNum) {
            historyRecordsCurrentPage = page
        }
    }

    private fun setSearchResultsDataToView(page: Int) {
        val size = searchResultsPageSize * page
        if (size >= searchResultsData.size) {
            view.updateSearchResultsData(searchResultsData, false)
        } else {
            view.updateSearchResultsData(
                searchResultsData.subList(
                    0, size
                ), true
            )
        }
        if (page <= searchResultsPageNum) {
            searchResultsCurrentPage = page
        }
    }

    override fun addHistoryRecord(result: ThingSearchAddressResult) {
        searchModel?.addHistoryRecord(result)
    }

    override fun clearHistoryRecords() {
        searchModel?.clearHistoryRecords()
    }

    /**
     * A refresh asks the model to reload, and the result arrives later as message 1. Otherwise the
     * next page is shown from records already held.
     */
    override fun getHistoryRecords(isRefresh: Boolean) {
        if (isRefresh) {
            searchModel?.getHistoryRecords()
        } else {
            setHistoryRecordsDataToView(historyRecordsCurrentPage + 1)
        }
    }

    override fun getSelectedAddressDetail(address: ThingSearchAddressResult) {
        searchModel?.getPlaceDetail(address)
    }

    /**
     * Codes 1 to 3 match the history codes sent by BaseMapSearchAddressModel. Codes 1 and 3 both
     * carry the full updated list, so adding a record also resets the view to page 1.
     */
    override fun handleMessage(msg: Message): Boolean {

        when (msg.what) {
            // history records loaded / record added
            1, 3 -> {
                val result = msg.obj as Result
                handleHistoryRecordData(result.obj as MutableList<ThingSearchAddressResult>?)
            }

            // history records cleared
            2 -> {
                handleHistoryRecordData(null)
            }

            // keyword search results
            4 -> {
                val result = msg.obj as Result
                handleSearchResultData(result.obj as MutableList<ThingSearchAddressResult>?)
            }

            // selected address detail loaded
            5 -> {
                val result = msg.obj as Result
                val selectedThingSearchAddressResult = result.obj as ThingSearchAddressResult
                view.onSelectAddress(selectedThingSearchAddressResult)
            }

            // selected address detail failed
            6 -> {
                view.showSelectAddressFailure()
            }
        }
        // The base presenter still receives every message after it is handled here.
        return super.handleMessage(msg)
    }

    override fun loadMoreSearchResults() {
        setSearchResultsDataToView(searchResultsCurrentPage + 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        searchModel?.onDestroy()
    }

    override fun search(keyword: String, lat: Double, lon: Double, city: String?, countryCode: String?) {
        searchModel?.search(keyword, lat, lon, city, countryCode)
    }

    /**
     * An empty keyword clears the search results and re-shows the first page of history. Otherwise
     * it searches with 0.0 coordinates and no country code.
     */
    override fun search(keyword: String, city: String?) {
        if (keyword.isEmpty()) {
            handleSearchResultData(null)
            setHistoryRecordsDataToView(1)
        } else {
            search(keyword, 0.0, 0.0, city, null)
        }
    }
}
