/*
 * Shows a detail-page entry that opens the device evaluation page, visible only while the show
 * flag is true. onCreate gets the activity-scoped DeviceDetailViewModel and its repository, then
 * isSupportEvaluation sets the flag. It rules out shared, virtual and third-party Matter devices
 * and applies any cached answer at once. It then queries the repository in the view model's
 * coroutine scope, caching the result and redrawing when it differs. show just returns the flag,
 * so visibility can change after the first layout, and each change is pushed through updateCell.
 * Taps go to bridgeOnClick, which records events and hands off to the evaluation service.
 */
package com.calverex.smart.device_detail.cell

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.evaluation.plug.api.AbsDeviceEvaluationService
import com.calverex.smart.device.evaluation.plug.api.IDeviceEvaluationService
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@ArcherCell(name = "device_evaluation", type = CellType.DEFAULT)
class DeviceEvaluationArcherCell : AbsBaseArcherCell() {
    lateinit var viewModel: DeviceDetailViewModel
    lateinit var dataBinding: DetailItemDeviceInfoBinding
    /**
     * Written by isSupportEvaluation and makeCellVisible, possibly from the later coroutine, and
     * read by show; starting false keeps the cell hidden until a cached or fetched answer says
     * otherwise.
     */
    var show = false
    var deviceRepository: IDeviceRepository? = null
    val TAG = "DeviceEvaluationArcherCell"

    var context: Context? = null

    override fun onCreate(context: Context?) {
        viewModel =
            ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate" + viewModel)
        this.context = context
        deviceRepository = viewModel.iDeviceRepository
        isSupportEvaluation()
    }

    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        dataBinding.menuListTitle.text =
            context.resources.getString(R.string.thing_device_detail_evaluation_entry_title)
        // Without a device bean the title is still set, but no click listener is attached.
        val bean = viewModel.deviceBean ?: return null
        dataBinding.root.setOnClickListener { bridgeOnClick(this, context, bean, it) }
        return null
    }

    override fun onCreateView(parent: ViewGroup): View? {
        val inflater = LayoutInflater.from(parent.context)
        return inflater.inflate(R.layout.detail_item_device_info, parent, false)
    }

    override suspend fun show(): Boolean {
        return show
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onResume() {
    }

    override fun onStop() {
    }

    override fun onPause() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onDestroy() {
    }

    private fun isSupportEvaluation() {
        val bean = viewModel.deviceBean
        if (bean == null) {
            show = false
            return
        }

        // Uses the non-short-circuit or, so all three checks are evaluated before deciding.
        if (bean.isShare or bean.isVirtual() or bean.isThirdPartMatter()) {
            show = false
            return
        }

        // A non-empty cache is parsed as a JSON object; only a cached true redraws at once, since
        // a cached false leaves the flag as it already was.
        val cache = CacheUtil.getCache(bean, CacheUtil.DEVICE_EVALUATION_KEY)
        if (cache.isNotEmpty()) {
            val json = JSON.parseObject(cache)
            if (json.containsKey("show")) {
                show = json.getBoolean("show")
                if (show) {
                    getContainerControl().updateCell(this)
                }
            }

        }


        // Runs in the view model's scope, so the query lives as long as the view model rather than
        // this cell.
        viewModel.viewModelScope.launch {
            try {
                val showEva = deviceRepository?.queryEvaluationEnable(bean.devId)

                // A null result, from a missing repository or no answer, is treated like a
                // failure: a cached true is withdrawn and the cell hidden.
                if (showEva == null) {
                    if (show) {
                        makeCellVisible(bean)
                    }
                } else {
                    // A definite answer always refreshes the cache, but the cell is redrawn only
                    // when it differs from the flag; a cached true followed by a fetched true
                    // leaves the layout untouched.
                    CacheUtil.setCache(
                        bean,
                        CacheUtil.DEVICE_EVALUATION_KEY, mapOf(
                            "show" to showEva
                        )
                    )
                    if (showEva != show) {
                        show = showEva
                        getContainerControl().updateCell(this@DeviceEvaluationArcherCell)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                if (show) {
                    makeCellVisible(bean)
                }
            }
        }
    }


    /**
     * Sets the flag false, replaces the cached answer with an empty string so the next
     * isSupportEvaluation skips the cache, and asks the container to rebind.
     */
    private fun makeCellVisible(bean: DeviceBean) {
        show = false
        CacheUtil.setCache(bean, CacheUtil.DEVICE_EVALUATION_KEY, "")
        getContainerControl().updateCell(this)

    }



    companion object {
        /**
         * Logs the evaluation entry and opens the evaluation page of [bean] through its service.
         */
        @JvmStatic
        fun bridgeOnClick(cell: DeviceEvaluationArcherCell, context: Context, bean: DeviceBean, v: View) {
            // Two events are recorded before navigation: the sub-function tap through this
            // module's StatUtil and the page open through the homepage StatUtil.
            StatUtil.setSubFunctionEvent(
                "device_evaluation",
                cell.viewModel,
                cell.viewModel.deviceBean
            )
            com.calverex.smart.homepage.utils.StatUtil.setStatOpenPageEvent("device_evaluation_page")
            // The service is looked up on each tap rather than held by the cell; if none is
            // registered, the tap only records the events.
            val service: IDeviceEvaluationService? =
                MicroServiceManager.getInstance()
                    .findServiceByInterface<AbsDeviceEvaluationService>(AbsDeviceEvaluationService::class.java.name)
            service?.goToDeviceEvaluationPage(context, bean.devId)
        }
    }
}
