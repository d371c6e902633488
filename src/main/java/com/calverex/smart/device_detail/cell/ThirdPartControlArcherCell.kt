/*
 * Shows a device's third-party control entries (for example voice-assistant links) as a
 * horizontally paged strip and opens the matching flow when one is tapped. onCreate must run
 * first: it takes the activity-scoped DeviceDetailViewModel and starts loadCellShow, which fills
 * mList from a cached JSON copy and then from the repository, writing the result back to the
 * cache. Each change to mList or mShow is pushed through containerControl.updateCell, and show()
 * reports mShow. onBindView builds the adapter and pager once and routes item clicks and page
 * changes through ThirdPartControlListener into the companion's static entry points.
 */
package com.calverex.smart.device_detail.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.bind.ThingSocialLoginBindManager
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.adapter.AvailableControlAdapter
import com.calverex.smart.device_detail.adapter.horizontalPage.HorizontalPageLayoutManager
import com.calverex.smart.device_detail.adapter.horizontalPage.PagingScrollHelper
import com.calverex.smart.device_detail.bean.ThirdControlCellBean
import com.calverex.smart.device_detail.databinding.DetailItemThirdControlBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.LoginUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.speech.skill.auth.manager.SpeechSkillAuthManager
import com.calverex.smart.statapi.StatService
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import com.calverex.smart.uispecs.component.ProgressUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@ArcherCell(name = "third-party_control", type = CellType.DEFAULT)
class ThirdPartControlArcherCell : AbsBaseArcherCell() {

    private val TAG = "ThirdPartControlArcherCell"

    /**
     * Owns the paging state of the strip; its pageCount sizes the indicator row, and it is reset
     * whenever the list is shown again.
     */
    private var mScrollHelper = PagingScrollHelper()

    lateinit var dataBinding: DetailItemThirdControlBinding

    var mAdapter: AvailableControlAdapter? = null

    var mList: MutableList<ThirdControlBean> = mutableListOf()

    /**
     * True only while a non-empty control list is held; show() returns this flag.
     */
    var mShow = false

    private var mContext: Context? = null

    lateinit var speechSkillAuthManager: SpeechSkillAuthManager

    /**
     * Last page shown by the indicator, kept so a repeated page-change event does not redraw it.
     */
    private var indicatorIndex = 0

    lateinit var viewModel: DeviceDetailViewModel

    /**
     * Guards onBindView so the adapter, layout manager and pager are set up only on the first
     * bind.
     */
    var isFirstLoad = true

    var deviceRepository: IDeviceRepository? = null

    private fun dumpThirdService(url: String?, devId: String?) {
        val thirdUrl = Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("deviceid", devId)
            .toString()
        UrlRouter.execute(mContext, thirdUrl)
    }

    private fun initView() {
        dataBinding.rvRecyclerAvailableControl.apply {
            // The strip pages when mList has more than 4 entries, which matches the 4 passed here.
            layoutManager = HorizontalPageLayoutManager(1, 4)
            adapter = mAdapter
        }
        mScrollHelper.setUpRecycleView(dataBinding.rvRecyclerAvailableControl)
        mScrollHelper.setOnPageChangeListener(ThirdPartControlListener(this))
        // Posted so the indicators are created after the RecyclerView has laid out and the helper
        // can report a page count.
        dataBinding.rvRecyclerAvailableControl.post {
            createIndicatorsIfPaged()
        }
    }

    private fun ThirdPartControlArcherCell.createIndicatorsIfPaged() {
        if (mList.size > 4) {
            dataBinding.indicatorAvailableControl.createIndicators(
                mScrollHelper.pageCount, 0
            )
        }
    }

    /**
     * Hides the cell when it is currently showing. It clears mShow and stores an empty cache
     * string, so the next loadCellShow skips the cached copy. It then asks the container to
     * refresh the cell.
     */
    private fun makeCellVisible(deviceBean: DeviceBean) {
        if (mShow) {
            mShow = false
            CacheUtil.setCache(deviceBean, CacheUtil.THIRD_PARTY_CONTROL, "")
            containerControl.updateCell(this)
        }
    }

    /**
     * Guests are sent to the guest-info screen, and an empty url ends handling. If the skill-auth
     * manager consumes the widget URL, nothing else runs. Otherwise the two assistant keys start
     * an account bind and open the URL only if the bind fails; any other key opens the URL
     * directly.
     */
    private fun onThirdControlClick(arrtKey: String, url: String?, widgetUrl: String?) {
        if (LoginUtil.isGuest()) {
            LoginUtil.gotoGuestInfo(mContext)
            return
        }
        if (TextUtils.isEmpty(url)) return
        val mDevId = viewModel.mDevId
        val skillOperate = speechSkillAuthManager.dealWithSkillOperate(mContext,
            Uri.parse(widgetUrl)
                .buildUpon()
                .appendQueryParameter("deviceid", mDevId)
                .toString())
        if (skillOperate) return
        if (!TextUtils.isEmpty(arrtKey) && arrtKey == "ECHO_SUPPORT") {
            val currentHomeId = viewModel.currentHomeId
            ThingSocialLoginBindManager.getInstance()
                .alexaBind(mContext as Activity, currentHomeId.toString(),
                    object : IThingResultCallback<Boolean> {
                        // A bind that succeeds with true also records a statistics event; a false
                        // result only hides the loading view.
                        override fun onSuccess(result: Boolean) {
                            ProgressUtils.hideLoadingViewInPage()
                            if (result) {
                                val microService = MicroContext.getServiceManager()
                                    .findServiceByInterface<StatService>(StatService::class.java.name)
                                microService?.event("84dd2aead73558e6501eee6a32b6c5e1")
                            }
                        }

                        // If the bind fails, the control's URL is opened as the fallback, using
                        // the device id captured before the call.
                        override fun onError(errorCode: String, errorMessage: String) {
                            dumpThirdService(url, mDevId)
                        }
                    })
        } else if (!TextUtils.isEmpty(arrtKey) && arrtKey == "GOOGLE_HOME_SUPPORT") {
            val currentHomeId = viewModel.currentHomeId
            ThingSocialLoginBindManager.getInstance()
                .googleBind(mContext as Activity, currentHomeId.toString(),
                    object : IThingResultCallback<Boolean> {
                        override fun onSuccess(result: Boolean) {
                            ProgressUtils.hideLoadingViewInPage()
                        }

                        override fun onError(errorCode: String, errorMessage: String) {
                            dumpThirdService(url, mDevId)
                        }
                    })
        } else {
            dumpThirdService(url, mDevId)
        }
    }

    /**
     * Shows the indicator only when more than 4 controls exist, then reloads the adapter and
     * returns the pager and indicator to the first page.
     */
    private fun updateView() {
        if (mList.size > 4) {
            dataBinding.indicatorAvailableControl.visibility = View.VISIBLE
        }
        mAdapter?.setData(mList)
        indicatorIndex = 0
        mScrollHelper.reset()
        dataBinding.indicatorAvailableControl.updateIndicators(indicatorIndex)
    }

    private fun updateIndicatorIndex(indicatorIndex: Int) {
        if (this.indicatorIndex != indicatorIndex) {
            this.indicatorIndex = indicatorIndex
            dataBinding.indicatorAvailableControl.updateIndicators(this.indicatorIndex)
        }
    }

    fun initAdapter() {
        mAdapter = AvailableControlAdapter(mContext)
    }

    /**
     * Works in two steps: a cached ThirdControlCellBean is shown at once if it is marked shown and
     * has entries, then the repository is queried for fresh data. Devices for which
     * isThirdPartMatter holds get neither step.
     */
    fun loadCellShow() {
        val deviceBean = viewModel.deviceBean ?: return
        if (deviceBean.isThirdPartMatter()) return
        val cacheJson = CacheUtil.getCache(deviceBean, CacheUtil.THIRD_PARTY_CONTROL)
        if (cacheJson.isNotEmpty()) {
            val model = JSON.parseObject(cacheJson, ThirdControlCellBean::class.java)
            if (model.show && model.list.isNotEmpty()) {
                mList.clear()
                mList.addAll(model.list)
                mShow = true
                containerControl.updateCell(this)
            }
        }
        viewModel.viewModelScope.launch {
            try {
                val data = deviceRepository?.getThirdControl(deviceBean.devId)
                if (!data.isNullOrEmpty()) {
                    // keep the controls enabled by the device's attribute bits, except id 13
                    val filteredList = data.filter { it.id != 13 }.filter {
                        ((deviceBean.getAttribute() and (1L shl it.attributeSign)) != 0L)
                    }
                    // The list, cache and cell are replaced only when the filtered result has an
                    // entry not already in mList. For example, [A,B] after [A] replaces the list,
                    // while [A] after [A,B] leaves it unchanged.
                    if (!mList.containsAll(filteredList)) {
                        mList.clear()
                        mList.addAll(filteredList)
                        mShow = true
                        val model = ThirdControlCellBean(mShow, mList)
                        CacheUtil.setCache(deviceBean, CacheUtil.THIRD_PARTY_CONTROL, model)
                        containerControl.updateCell(this@ThirdPartControlArcherCell)
                    }
                } else {
                    // An empty or null repository result hides the cell and clears the cache, the
                    // same as a failed request.
                    makeCellVisible(deviceBean)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                makeCellVisible(deviceBean)
            }
        }
    }


    /**
     * The binding is recreated on every bind, but setup runs only once. The click listener is set
     * again each time so it reaches the current cell.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        view.setBackgroundColor(ThingTheme.b1)
        dataBinding = DetailItemThirdControlBinding.bind(view)
        if (isFirstLoad) {
            initAdapter()
            initView()
            updateView()
            isFirstLoad = false
        }
        mAdapter?.setOnItemClickListener(ThirdPartControlListener(this))
        return null
    }

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity. The view model is scoped to it, so this cell
        // shares the device id, home id and device bean with the rest of the detail screen.
        viewModel =
            ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        speechSkillAuthManager = SpeechSkillAuthManager()
        mContext = context
        deviceRepository = viewModel.iDeviceRepository
        loadCellShow()
        L.e(TAG, "onCreate$viewModel")
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_third_control,parent,false)
    }

    /**
     * Releases the skill-auth manager created in onCreate.
     */
    override fun onDestroy() {
        speechSkillAuthManager.onDestroy()
    }

    /**
     * Left empty, so these lifecycle and state events have no effect on this cell.
     */
    override fun onPause() {}

    override fun onResume() {}

    override fun onStop() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    companion object {
        /** A tapped control: counted, then handled by the cell. */
        @JvmStatic
        fun dispatchBindViewClick(cell: ThirdPartControlArcherCell, bean: ThirdControlBean) {
            // The sub-function statistic is recorded before the click is handled, so guest taps
            // and taps with an empty URL are counted too.
            StatUtil.setSubFunctionEvent("third-party_control", cell.viewModel, cell.viewModel.deviceBean)
            cell.onThirdControlClick(bean.attributeKey, bean.url, bean.widgetUrl)
        }

        /**
         * Forwards a page change to the cell, which redraws the indicator only when the page index
         * differs from the one stored.
         */
        @JvmStatic
        fun updateIndicatorIndex(cell: ThirdPartControlArcherCell, index: Int) {
            cell.updateIndicatorIndex(index)
        }
    }

    /**
     * Reads the flag set by loadCellShow and makeCellVisible, so it is true only while a non-empty
     * control list is held.
     */
    override suspend fun show(): Boolean {
        return mShow
    }

}
