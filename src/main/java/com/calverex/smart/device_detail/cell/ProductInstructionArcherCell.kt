/*
 * Shows the product-instruction row in a device-detail list only when the device's product has an
 * instruction page, and opens that page in a web view when the row is tapped. onCreate takes the
 * shared DeviceDetailViewModel from the hosting activity and calls getProductInstruction. That
 * method first applies any cached state so the row can appear at once, then asks the repository in
 * the view model's coroutine scope and updates the cell and the cache when the answer changes.
 * show() reports mShow to the container, and containerControl.updateCell asks the container to
 * check it again.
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
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.device.detail.bean.InstructionBean
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.bean.ProductInstructionCellBean
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.PanelLogRecorder
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@ArcherCell(name = "product_instruction", type = CellType.DEFAULT)
class ProductInstructionArcherCell: AbsBaseArcherCell() {

    /**
     * Tag for this cell's log lines.
     */
    val TAG = "ProductInstructionArcherCell"
    lateinit var dataBinding: DetailItemDeviceInfoBinding
    lateinit var viewModel: DeviceDetailViewModel
    /**
     * Taken from the view model in onCreate. While it is null, the safe call yields null and the
     * cell is hidden as if no instruction exists.
     */
    var repo: IDeviceRepository? = null
    /**
     * Filled from the cache or from the repository. A tap does nothing while it is null.
     */
    var instructionBean: InstructionBean? = null
    /**
     * Returned by show(). It stays false until the cache or the repository reports a visible
     * instruction.
     */
    var mShow = false

    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    override suspend fun show(): Boolean {
        return mShow
    }

    /**
     * Sets the title and the tap handler only. It returns null, so no data object is bound. The
     * handler reads viewModel, so onCreate must have run before the first tap.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)

        dataBinding.menuListTitle.text =
            context.resources.getString(R.string.thing_device_detail_product_instruction)

        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent("product_instruction", viewModel, viewModel.deviceBean)
            // The log record is built and sent only when an app key is set. It carries the key and
            // the stored "lang" value.
            HashMap<String, Any>(2).apply {
                if (ThingSmartSdk.appkey != null) {
                    put("key", ThingSmartSdk.getAppkey())
                    put("lang", ThingSecurityPreferenceGlobalUtil.getString("lang"))
                    PanelLogRecorder.getInstance().handleLog(18, this)
                }
            }

            // Opens the instruction URL in the "thingweb" route with a single-space title.
            instructionBean?.let { jumpUrl ->
                UrlRouter.execute(
                    UrlRouter.makeBuilder(context, "thingweb")
                        .putString("Uri", jumpUrl.url)
                        .putString("Title", " ")
                )
            }
        }
        return null
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onCreate(context: Context?) {
        // The context must be an AppCompatActivity, or the cast throws. Cells in the same activity
        // therefore share one view model.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(DeviceDetailViewModel::class.java)
        L.e(TAG, "onCreate" + viewModel)
        repo = viewModel.iDeviceRepository
        getProductInstruction()
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onDestroy() {

    }

    override fun onStop() {
    }

    /**
     * Hides the cell and clears the cached instruction if it is currently shown.
     */
    private fun makeCellVisible(deviceBean: DeviceBean) {
        // Acts only when the row is shown, so repeated misses do not rewrite the cache or refresh
        // the container.
        if (mShow) {
            mShow = false
            // An empty cache entry makes the next getProductInstruction skip the cached branch,
            // because isNotEmpty is false.
            CacheUtil.setCache(deviceBean, CacheUtil.PRODUCT_INSTRUCTION, "")
            this.containerControl.updateCell(this)
        }
    }

    fun getProductInstruction() {
        val deviceBean = viewModel.deviceBean;
        // A missing device or a third-party Matter device never triggers a query, and mShow stays
        // false.
        if (deviceBean == null || deviceBean.isThirdPartMatter()) {
            return
        }

        val result = CacheUtil.getCache(deviceBean, CacheUtil.PRODUCT_INSTRUCTION)
        if (result.isNotEmpty()) {
            val data = JSON.parseObject(result, ProductInstructionCellBean::class.java)
            mShow = data.show
            if (mShow) {
                instructionBean = data.instruction
                // Makes the container call show() again so the cached row appears before the
                // network answer arrives.
                containerControl.updateCell(this)
            }
        }
        // The repository query runs even after a cache hit, so a stale cache is corrected.
        viewModel.viewModelScope.launch {
            try {
                val data = repo?.queryShowInstruction(deviceBean.productId)
                if (data != null && data.isVisible && data.url != null && data.url.isNotEmpty()) {
                    // Skips the refresh and the cache write when the fetched bean equals the
                    // current one.
                    if (this@ProductInstructionArcherCell.instructionBean != data){
                        this@ProductInstructionArcherCell.instructionBean = data
                        mShow = true
                        this@ProductInstructionArcherCell.containerControl.updateCell(this@ProductInstructionArcherCell)
                        CacheUtil.setCache(deviceBean, CacheUtil.PRODUCT_INSTRUCTION, ProductInstructionCellBean(mShow, instructionBean!!))
                    }
                } else {
                    // Covers an invisible result, a null result or a null or empty URL.
                    makeCellVisible(deviceBean)
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation of the view model scope still stops the coroutine.
                throw e
            } catch (e: Exception) {
                // Any other failure is logged at debug level and hides the row.
                L.d(TAG, e.message, e)
                makeCellVisible(deviceBean)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }
}
