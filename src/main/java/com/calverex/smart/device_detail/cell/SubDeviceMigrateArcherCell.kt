/*
 * Adds a device-detail row that opens gateway migration for the current device, shown only when
 * the device reports gateway capability. onCreate gets the activity's shared DeviceDetailViewModel
 * and its repository, then loadCellShow sets mShow, first from a per-device cached flag and then
 * from a repository query run in the view model's coroutine scope. Each change to the flag is
 * followed by a request for the container to refresh this cell, and show() reports the flag. A tap
 * logs stats and hands the device id to the migration service. onCreate must run before binding or
 * loading, because viewModel is lateinit.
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
import com.calverex.smart.device_detail.R
import com.calverex.smart.device_detail.databinding.DetailItemDeviceInfoBinding
import com.calverex.smart.device_detail.utils.CacheUtil
import com.calverex.smart.device_detail.utils.StatUtil
import com.calverex.smart.device_detail.utils.isThirdPartMatter
import com.calverex.smart.device_detail.viewmodel.DeviceDetailViewModel
import com.calverex.smart.migration.api.AbsMigrationGWService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.thingsmart_device_detail.repository.IDeviceRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@ArcherCell(
    name = "sub_device_migrate",
    type = CellType.DEFAULT
)
class SubDeviceMigrateArcherCell : AbsBaseArcherCell() {

    lateinit var dataBinding: DetailItemDeviceInfoBinding

    lateinit var viewModel: DeviceDetailViewModel

    var mContext: Context? = null

    private val TRANSFERSTATUS: String = "transferStatus"

    val TAG: String = "DeviceInfoArcherCell"

    /**
     * Visibility flag returned by show(). It starts false and is changed only in loadCellShow and
     * makeCellVisible, and each change is followed by containerControl.updateCell so the container
     * can refresh the row.
     */
    var mShow = false

    //gw id 是否支持迁移
    var repo:IDeviceRepository? = null


    /**
     * Returns without navigating when the view model has no device id. An exception from the
     * service lookup or the navigation call is only logged, so a tap does not propagate the error.
     */
    private fun getMigrationStateAndGo(context: Context) {
        viewModel.viewModelScope.launch {
            try {
                val mDevId = viewModel.mDevId ?: return@launch
                val service =
                    MicroServiceManager.getInstance().findServiceByInterface<AbsMigrationGWService>(AbsMigrationGWService::class.java.name)
                service.gotoMigrateWithDevID(context, mDevId, null)
            } catch (e: java.lang.Exception) {
                L.e(TAG, e.message, e)
            }
        }
    }

    /**
     * The cast throws ClassCastException unless the host is an AppCompatActivity. Using the
     * activity-scoped view model gives this cell the same device data as the rest of the page.
     * loadCellShow is called last because it needs both viewModel and repo.
     */
    override fun onCreate(context: Context?) {
        viewModel = ViewModelProvider(context as AppCompatActivity)[DeviceDetailViewModel::class.java]
        L.e(TAG, "onCreate" + viewModel)
        mContext = context
        repo = viewModel.getIDeviceRepository()

        loadCellShow()
    }

    /**
     * Hides the row: it clears mShow, asks the container to refresh, and overwrites the cached
     * entry, so a later loadCellShow reads no cached show flag.
     */
    private fun makeCellVisible(deviceBean: DeviceBean) {
        mShow = false
        this.containerControl.updateCell(this)
        CacheUtil.setCache(deviceBean, CacheUtil.SUB_DEVICE_MIGRATE, "")
    }


    override fun onCreateView(parent: ViewGroup): View? {
        return LayoutInflater.from(parent.context).inflate(R.layout.detail_item_device_info, parent, false)
    }

    /**
     * Returns null, so the cell supplies no bound data object. Only the title and the click action
     * are set.
     */
    override fun onBindView(view: View): IThingBaseData? {
        val context: Context = view.context
        dataBinding = DetailItemDeviceInfoBinding.bind(view)
        //1设置cell名称标题
        dataBinding.menuListTitle.text = context.resources.getString(R.string.thing_migration_toolbar_title)

        dataBinding.root.setOnClickListener {
            StatUtil.setSubFunctionEvent(
                "sub_device_migrate", viewModel, viewModel.deviceBean
            )
            com.calverex.smart.homepage.utils.StatUtil.setStatOpenPageEvent("device_migrate_page")
            this.getMigrationStateAndGo(context)
        }
        return null
    }


    /**
     * Returns early and leaves mShow false for shared devices or when isThirdPartMatter() is true,
     * so those devices never query the repository.
     */
    fun loadCellShow() {
        val deviceBean = this.viewModel.deviceBean ?: return
        if (deviceBean.isShare || deviceBean.isThirdPartMatter()) {
            return
        }

        // The cached flag gives an answer before the query finishes. For example, a cache holding
        // show=true sets mShow and refreshes at once, and the query below changes it only if the
        // device turns out not to support gateway use.
        val cache = CacheUtil.getCache(deviceBean,CacheUtil.SUB_DEVICE_MIGRATE)
        if(cache.isNotEmpty()){
            val jsonObject = JSON.parseObject(cache)
            if(jsonObject.containsKey("show")){
                mShow = jsonObject.getBoolean("show")
                if(mShow){
                    containerControl.updateCell(this)
                }

            }
        }

        this.viewModel.viewModelScope.launch {
            try {
                // Only a result of exactly true counts as support. A false result, or null when
                // repo is missing, hides the row if it is showing.
                val queryGatewayEnable = repo?.queryGatewayEnable(deviceBean.devId)
                if(queryGatewayEnable == true){//true 是网关能力
                    if (!mShow) {
                        mShow = true
                        this@SubDeviceMigrateArcherCell.containerControl.updateCell(this@SubDeviceMigrateArcherCell)
                        // Caches show=true so the next visit can display the row before this query
                        // completes.
                        CacheUtil.setCache(deviceBean,CacheUtil.SUB_DEVICE_MIGRATE,mapOf(Pair("show", true)))
                    }
                }else{
                    if (mShow) {
                        makeCellVisible(deviceBean)
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (mShow) {
                    makeCellVisible(deviceBean)
                }
            }
        }

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onDestroy() {

    }

    override fun onStop() {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        //不做动作
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //不做动作
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        //不做动作

    }

    /**
     * Reads the flag without waiting for the query in loadCellShow, so an early call may return
     * the cached or initial value.
     */
    override suspend fun show(): Boolean {
        return mShow
    }

}
