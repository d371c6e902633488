/*
 * Presenter that builds one pager page per data point of a device that can take part in
 * multi-control, or a single placeholder page when none qualify. On construction it reads the
 * cached device and asks the multi-control manager which dps are supported. The callback keeps
 * only matching schema entries, sorts them, sizes the icon array, builds parallel tab and fragment
 * lists, then tells the view to refresh. A separate request refills MeshFilterUtils.blackConfig,
 * and the view reads pages, tabs, counts and labels through the public getters.
 */
package com.calverex.smart.control.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.control.R
import com.calverex.smart.control.adapter.ImageDataBean
import com.calverex.smart.control.fragment.PanelMultiFragment2
import com.calverex.smart.control.utils.MeshFilterUtils
import com.calverex.smart.control.view.IMultiDevLink2View
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.multicontrol.IDeviceMultiControlManager
import com.calverex.smart.device.multicontrol.bean.ControlDeviceDpBean
import com.calverex.smart.device.multicontrol.bean.ControlDpBean
import com.calverex.smart.sdk.api.IThingGateway
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.uispecs.component.ProgressUtils

class DevMultiLink2Presenter(
    val mContext: Context,
    val mView: IMultiDevLink2View,
    val mDevId: String
) : BasePresenter(mContext) {

    /**
     * Tab entries (icon id, title), kept index-aligned with mMultiFragments.
     */
    private val mSwitchList = ArrayList<ImageDataBean>()
    private val mMultiFragments = ArrayList<Fragment>()
    /**
     * Schema entries whose dp id the server reported with a non-empty name, sorted by numeric id;
     * entry i backs tab i and fragment i.
     */
    private val mSchemaBeans = ArrayList<SchemaBean>()
    private var mDeviceBean: DeviceBean?

    private var mSupportDpList: List<ControlDpBean> = ArrayList()

    private val imgSwitchId: Int = R.drawable.multi_control_switch
    /**
     * One icon id per entry of mSchemaBeans. Its size is what getListCount reports, so it stays 0
     * until a successful dp response has been processed.
     */
    private var imageSwitchArray = IntArray(0)

    /**
     * Set true when no schema matched, meaning the view is showing the single placeholder page.
     */
    var noSwitch: Boolean = false

    private var manager: IDeviceMultiControlManager =
        DeviceBusinessDataManager.getInstance().deviceMultiControlManager

    init {

        mMultiFragments.clear()
        mSchemaBeans.clear()

        // Read before the dp request is started, because the response handling and page building
        // read mDeviceBean.
        mDeviceBean = BusinessInjectManager.getInstance().deviceCoreCache.getDeviceBean(mDevId)

        requestDeviceDpInfo()
        getBlackList()

    }

    private var mGateWayDevice: IThingGateway? = null

    /**
     * Every slot gets the same drawable, so a size of 3 yields three copies of imgSwitchId.
     */
    private fun generateImageList(size: Int) {
        imageSwitchArray = IntArray(size)
        for (i in 0 until size) {
            imageSwitchArray[i] = imgSwitchId
        }
    }

    private fun initDataFragments(
        idDpNames: Map<String, SchemaBean>?,
        deviceBean: DeviceBean?
    ) {
        val listSize = mSchemaBeans.size
        //控制面板背景图片
        val leftArray = generateImageList(listSize)
    }


    /**
     * Placeholder page: a tab with icon id 0 and a string-resource title, and a fragment with null
     * dp data, the boolean argument true and empty strings where intPagerData passes false and the
     * schema type and id.
     */
    private fun initPageWithNoData() {

        mMultiFragments.clear()
        mSwitchList.clear()

        val string = mContext.resources.getString(com.calverex.smart.base.R.string.thing_add_wifi_id)

        mSwitchList.add(ImageDataBean(0, string))

        mMultiFragments.add(
            PanelMultiFragment2.newInstance(
                mDevId,
                null, null,
                null,
                true,
                "", ""
            )
        )
    }

    private fun intPagerData(listSize: Int) {

        // Without a cached device bean no pages are added, even though updateFragmentsAdapter has
        // already set noSwitch to false.
        val deviceBean = mDeviceBean ?: return

        val leftArray = imageSwitchArray
        val dpsNameMap = deviceBean.getDpName()
        for (i in 0 until listSize) {

            val schemaBean = mSchemaBeans[i]
            // Prefers the device's own name for this dp id and falls back to the schema name,
            // which updateMainDeviceDpName set to the server's dp name.
            val dpName = dpsNameMap?.get(schemaBean.id) ?: ""
            val title = if (TextUtils.isEmpty(dpName)) schemaBean.name else dpName

            val id = leftArray[i]
            mSwitchList.add(ImageDataBean(id, title))

            L.e("DevMultiLink2Presenter",schemaBean.schemaType)
            mMultiFragments.add(
                PanelMultiFragment2.newInstance(
                    mDevId,
                    schemaBean.id, title,
                    mContext.getString(com.calverex.smart.control.R.string.thing_device_bind_multi_control_group) + (i + 1),
                    false,
                    schemaBean.schemaType,
                    schemaBean.id.toString()
                )
            )


        }

    }

    //查询当前设备支持多控的dp
    private fun requestDeviceDpInfo() {

        // Hidden again in both callbacks, after the pages are rebuilt.
        ProgressUtils.showLoadingViewFullPage(mContext)

        manager.getDeviceSupportMultiControlDps(mDevId, object :
            Business.ResultListener<ControlDeviceDpBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ControlDeviceDpBean?,
                apiName: String?
            ) {
                // On failure mSchemaBeans stays empty, so the placeholder branch runs.
                updateFragmentsAdapter()

                ProgressUtils.hideLoadingViewFullPage()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ControlDeviceDpBean?,
                apiName: String?
            ) {
                bizResult?.let {
                    updateMainDeviceDpName(it.dps.toList())
                }
                updateFragmentsAdapter()
                ProgressUtils.hideLoadingViewFullPage()
            }
        })

    }

    private fun updateFragmentsAdapter() {

        if (mSchemaBeans.size <= 0) {
            noSwitch = true
            initPageWithNoData()
            mView.notifyFragmentAdapter()
            // The view's current position is read back and re-applied after the adapter is
            // notified.
            val currentPosition = mView.getCurrentPosition()
            mView.currentPosition(currentPosition)


        } else if (mSchemaBeans.size > 0) {


            noSwitch = false
            intPagerData(mSchemaBeans.size)
            mView.notifyFragmentAdapter()
            val currentPosition = mView.getCurrentPosition()
            mView.currentPosition(currentPosition)
        }

    }

    /**
     * 本地更新当前设备dp的名字，需要根据dpId去排序
     */
    private fun updateMainDeviceDpName(deviceDpInfoBeans: List<ControlDpBean>?) {
        if (deviceDpInfoBeans == null) {
            return
        }
        val dpIdDpName = HashMap<String, String?>()
        val schemaBeanList = ArrayList<SchemaBean>()
        // Copies the device's schema map values; a null or empty map leaves schemaBeanList empty,
        // so no pages are built.
        mDeviceBean?.schemaMap?.toMutableMap()?.takeIf { it.isNotEmpty() }?.let {
            for (schemaBean in it.values) {
                schemaBeanList.add(schemaBean)
            }
        }
        for (controlDpBean in deviceDpInfoBeans) {
            // Keyed by dpId as a string to match SchemaBean.id; if a dpId repeats, the last name
            // wins.
            dpIdDpName.put(controlDpBean.dpId.toString(), controlDpBean.dpName)
        }
        for (schemaBean in schemaBeanList) {
            val id = dpIdDpName[schemaBean.id]
            // Schemas without a reported dp or with an empty name are dropped. The name is written
            // onto the bean object itself, which is the same object held in the device's schema
            // map.
            if (!id.isNullOrEmpty()) {
                schemaBean.name = id
                mSchemaBeans.add(schemaBean)
            }
        }
        // Sorts numerically, so ids "10" and "2" end up as 2, 10 rather than the string order 10,
        // 2; an id that is not a number makes toInt throw.
        mSchemaBeans.sortWith { o1, o2 -> o1.id.toInt() - o2.id.toInt() }
        // Keeps the icon count equal to the number of matched schemas.
        generateImageList(mSchemaBeans.size)
    }

    fun deviceName(): String {
        mDeviceBean?.run { return name }
        return ""
    }

    /**
     * Only a successful, non-null result replaces blackConfig; a failure leaves the previous
     * contents in place.
     */
    fun getBlackList() {
        manager.getPidListOfSupportBLE1(object : Business.ResultListener<ArrayList<String>> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<String>?,
                apiName: String?
            ) {
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<String>?,
                apiName: String?
            ) {
                if (bizResult != null) {
                    MeshFilterUtils.blackConfig.clear()
                    MeshFilterUtils.blackConfig.addAll(bizResult)
                }
            }
        })
    }

    fun getListCount(): Int {
        return imageSwitchArray.size
    }

    /**
     * Positions outside mSchemaBeans return an empty string instead of throwing.
     */
    fun getMainDeviceDpName(currentPosition: Int): String {
        return if (currentPosition >= 0 && currentPosition < mSchemaBeans.size) {
            mSchemaBeans.get(currentPosition).getName()
        } else {
            ""
        }
    }

    fun getMultiFragments(): List<Fragment> {
        return mMultiFragments
    }

    fun getSwitchDataList(): List<ImageDataBean> {
        return mSwitchList
    }

    @SuppressLint("StringFormatInvalid")
    fun getText(currentPosition: Int): String {

        // Example: position 0 with 3 icons formats "1" into the switch string and "3" into the sum
        // string, then joins them with " | " and a trailing space.
        val sumCount: String = getListCount().toString()

        val mCurrentPosition: String = (currentPosition + 1).toString()
        val ch = mContext.resources.getString(R.string.thing_control_switch, mCurrentPosition)
        val sum = mContext.resources.getString(R.string.thing_control_sum, sumCount)
        return "$ch | $sum "
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the multi-control manager along with the base presenter.
        manager.onDestroy()

    }

}
