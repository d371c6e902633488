/*
 * Runs a gateway sub-device scan and turns each device the activator reports into a display item
 * placed at a random, non-overlapping spot on screen. startScanGWSubDevice starts the active
 * manager in SUB mode; its listener removes duplicates by device id, records the result in
 * mBoundSubDevices and the public lists, and calls showScanResult. When reScan is set, a timer
 * that fires five seconds before CONFIG_TIME_OUT asks the view to scan again if any new device has
 * turned up. stopScanGWSubDevice, also called from onDestroy, stops both the activator and that
 * timer.
 */
package com.calverex.smart.activator.panel.search.sub.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import com.zenlanex.smart.gzlminiapp.core.app.LogConcatUtils
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveErrorBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.builder.ThingDeviceActiveBuilder
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveErrorCode
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener
import com.calverex.smart.activator.panel.search.R
import com.calverex.smart.activator.panel.search.sub.bean.DeviceSupportBean
import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean
import com.calverex.smart.activator.ui.kit.utils.CacheUtil
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.utils.WidgetUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

class SubDeviceConfigSearchPresenter(
    private val mView: Contract.View,
    val mContext: Context,
    val reScan: Boolean,
    val timeOut: Long = 120L,
) : BasePresenter(), Contract.Presenter {
    private val TAG: String = "SubDeviceConfigSearchPresenter"
    var model: Contract.Model
    /**
     * Becomes true on the first new or limited device and stays true afterwards. It decides
     * whether the timer restarts scanning and whether an error is shown to the user.
     */
    private var isFindNewDevice: Boolean = false
    private var timing120sDisposable: Disposable? = null
    /**
     * Holds one entry per shown result, null when no spot was found. Its size counts null entries
     * too, so it caps placement at MAX_SHOW_DEVICE and numbers each item passed to the view.
     */
    private val mRectangles: ArrayList<Rect?> = ArrayList()
    /**
     * Keyed by devId for activated devices and by uuid for limited ones, so an id seen in either
     * callback is never shown twice.
     */
    private val mBoundSubDevices: HashMap<String, DeviceScanConfigBean> = HashMap()
    private var mIThingActiveManager: IThingActiveManager? = null

    /**
     * Only successfully activated devices go here; limited devices go to mLimitBeanList instead.
     */
    var mDeviceList: MutableList<DeviceBean> = ArrayList()
    var mLimitBeanList: MutableList<ThingDeviceActiveLimitBean> = ArrayList()

    init {
        model = SubDeviceConfigSearchModel(mContext, mHandler)
    }

    /**
     * Keeps drawing random positions until one overlaps no item already placed, giving up with
     * null after MAX_RECT_ATTEMPTS draws. It also returns null
     * once buildRect stops producing rects, which happens when the context is not an Activity or
     * MAX_SHOW_DEVICE items are already shown.
     */
    private fun buildAvailableRect(): Rect? {
        var rect = buildRect()
        var attempts = 1
        while (rect != null && intersect(rect)) {
            if (attempts >= MAX_RECT_ATTEMPTS) {
                return null
            }
            rect = buildRect()
            attempts++
        }
        return rect
    }

    /**
     * The rect is 60 by 86 dp, with its left edge drawn from 0 up to screen width minus item width
     * and its top edge from 0 up to (300 - 86) = 214 dp converted to pixels, so the item stays
     * inside the 300 dp band.
     */
    private fun buildRect(): Rect? {
        return if (mContext is Activity && mRectangles.size < MAX_SHOW_DEVICE) {
            val maxPaddingLeft: Int = WidgetUtils.getScreenWidth(mContext) -
                CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH.toFloat())
            val paddingLeft: Int = SecureRandom().nextInt(maxPaddingLeft)

            // vertical range left for the top edge of a device item
            val maxPaddingTop: Int = CacheUtil.dp2px(mContext, (DEVICE_DISPLAY_RANGE - DEVICE_DISPLAY_HEIGHT).toFloat())
            val paddingTop: Int = SecureRandom().nextInt(maxPaddingTop)

            val paddingRight: Int = CacheUtil.dp2px(mContext, DEVICE_DISPLAY_WIDTH.toFloat())
            val paddingBottom: Int = CacheUtil.dp2px(mContext, DEVICE_DISPLAY_HEIGHT.toFloat())
            Rect(paddingLeft, paddingTop, paddingRight + paddingLeft, paddingBottom + paddingTop)
        } else {
            null
        }
    }

    /**
     * Null entries are skipped. On a hit, Rect.intersect shrinks rec to the overlap, which does no
     * harm here because buildAvailableRect throws that rect away and draws a new one.
     */
    private fun intersect(rec: Rect): Boolean {
        for (rect in mRectangles) {
            if (rect != null) {
                if (rec.intersect(rect)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The rect is added even when it is null, so the count given to the view still goes up. After
     * eight results every later item gets a null rect.
     */
    private fun showScanResult(bean: DeviceScanConfigBean) {
        val rect = buildAvailableRect()
        mRectangles.add(rect)
        mView.showScanResult(bean, rect, mRectangles.size)
    }

    private fun startTiming120s() {
        // The timer runs only when reScan is set. A new timer starts only when no earlier one
        // is still pending.
        if (reScan) {
            if (timing120sDisposable == null) {
                stopTimingThread()
                L.d(TAG, "---------- startTiming120s --------------")
                // With CONFIG_TIME_OUT at 120 this waits 115 seconds. The max keeps the delay at
                // zero or more, and it uses the constant rather than the timeOut passed to the
                // activator.
                Observable.timer(Math.max(CONFIG_TIME_OUT - 5, 0L), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Long> {
                        override fun onSubscribe(d: Disposable) {
                            // The disposable is stored here and not taken from subscribe, so the
                            // pending check in startTiming120s sees it as soon as the subscription
                            // exists.
                            timing120sDisposable = d
                        }

                        override fun onNext(aLong: Long) {
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                            L.d(TAG, "onComplete: $isFindNewDevice")
                            // Clearing the reference first lets a later success or error callback
                            // start a fresh timer.
                            timing120sDisposable = null

                            if (isFindNewDevice) {
                                mView.startScanAgain()
                            } else {
                                stopTimingThread()
                            }
                        }
                    })
            }
        }

    }


    private fun stopTimingThread() {
        L.d(TAG, "------------ stopTimingThread -------------")
        // The reference is disposed and cleared, so a later startTiming120s call can start a
        // new timer.
        if (null != timing120sDisposable) {
            if (!timing120sDisposable!!.isDisposed) {
                timing120sDisposable!!.dispose()
            }
            timing120sDisposable = null
        }
    }

    /**
     * The view gets the current map size, which counts activated and limited devices together.
     */
    private fun updateScanTotalCount(count: Int) {
        mView.updateScanTotalCount(mBoundSubDevices.size)
    }

    /**
     * Sets isSubDevicesSupportRoom when at least one returned entry supports it. An error only
     * logs, and the flag is never set back to false here.
     */
    fun getDevicePidSupport(gatewayId: String) {
        model.getDevicePidSupport(gatewayId, object : IThingResultCallback<ArrayList<DeviceSupportBean>?> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                LogConcatUtils.log("getDevicePidSupport: ", errorMessage, TAG)
            }

            override fun onSuccess(result: ArrayList<DeviceSupportBean>?) {
                if (result != null) {
                    for( device in result) {
                        if (device?.support == true) {
                            isSubDevicesSupportRoom = true
                        }
                    }
                }
            }
        })
    }

    var isSubDevicesSupportRoom = false

    var mAbsFamilyService: AbsFamilyService? = null;

    /**
     * Returns 0 when the family service is not found or has no current home. Otherwise it returns
     * the room count of the current home, or 0 when the room list is null.
     */
    fun getRoomCount(): Int {
        mAbsFamilyService =
            MicroContext.getServiceManager()
                .findServiceByInterface(AbsFamilyService::class.java.name)

        val currentHomeBean: HomeBean? =
            mAbsFamilyService?.getCurrentHomeBean() ?: return 0
        val rooms: MutableList<RoomBean?>? = currentHomeBean!!.getRooms()
        return rooms?.size ?: 0
    }

    override fun onDestroy() {
        super.onDestroy()
        stopScanGWSubDevice()
    }

    @SuppressLint("JavaChineseString")
    override fun startScanGWSubDevice(gatewayId: String) {
        L.d(TAG, "startScanGWSubDevice: $gatewayId")

        // The activator timeout is the constructor's timeOut, 120 seconds by default, and it is
        // set apart from the reScan timer.
        val activeBuilder = ThingDeviceActiveBuilder()
            .setGwId(gatewayId)
            .setTimeOut(timeOut)
            .setRelationId(SDKOperateManager.getSpaceId())
            .setActiveModel(ThingDeviceActiveModeEnum.SUB)
            .setListener(object : IThingDeviceActiveListener {
                override fun onFind(devId: String) {
                    //You don't need to do anything with this function
                }

                override fun onActiveSuccess(deviceBean: DeviceBean) {
                    L.i(TAG, "onActiveSuccess: " + deviceBean.devId)
                    val devId = deviceBean.devId
                    // The card is shown before the id goes into the map, and the count is updated
                    // after, so the first device reports a count of 1.
                    if (!mBoundSubDevices.containsKey(devId)) {
                        val bean = DeviceScanConfigBean()
                        // Activated and limited devices use the same deviceType value, so the view
                        // gets the same item type for both.
                        bean.deviceType = 8
                        bean.deviceConfigId = deviceBean.devId
                        bean.deviceConfigName = deviceBean.name
                        bean.deviceConfigIcon = deviceBean.iconUrl
                        bean.deviceBean = deviceBean
                        showScanResult(bean)
                        mBoundSubDevices[devId] = bean
                        updateScanTotalCount(mBoundSubDevices.size)
                        isFindNewDevice = true
                        startTiming120s()
                        mDeviceList.add(deviceBean)
                    }

                }

                // Limited devices are shown and tracked like activated ones, but they do not
                // trigger a count update and do not go into mDeviceList.
                override fun onActiveLimited(limitBean: ThingDeviceActiveLimitBean) {
                    if (!mBoundSubDevices.containsKey(limitBean.uuid)) {
                        mLimitBeanList.add(limitBean)
                        val bean = DeviceScanConfigBean()
                        bean.deviceType = 8
                        bean.deviceConfigId = limitBean.uuid
                        bean.deviceConfigName = limitBean.name
                        bean.deviceConfigIcon = limitBean.iconUrl
                        showScanResult(bean)
                        mBoundSubDevices[limitBean.uuid] = bean
                        isFindNewDevice = true
                        startTiming120s()
                    }

                }

                override fun onActiveError(errorBean: ThingDeviceActiveErrorBean) {
                    // Errors with an empty code are ignored.
                    if (errorBean.errCode.isNotEmpty()) {
                        L.d(TAG, "onActiveError: " + errorBean.errCode + "   --------     " + isFindNewDevice)
                        // Over-limit shows a specific message and cancels the rescan timer.
                        // Otherwise an error is shown only if nothing has been found yet. Once
                        // something has been found, the timer is restarted instead, which has no
                        // effect if one is still pending.
                        if (
                            errorBean.errCode == ThingDeviceActiveErrorCode.SUB_DEV_OVER_LIMIT.errorCode
                        ) {
                            mView.showScanFailureMsg(getString(R.string.current_sub_devices_over_the_limit))
                            stopTimingThread()
                        } else if (!isFindNewDevice) {
                            mView.showScanError()
                        }else{
                            startTiming120s()
                        }

                    }
                }

                override fun onBind(devId: String) {
                    //You don't need to do anything with this function either
                }


            })


        // A new manager is created on every call, and only the latest one is kept for
        // stopScanGWSubDevice.
        mIThingActiveManager = ThingActivatorCoreKit.getActiveManager().newThingActiveManager()
        mIThingActiveManager?.startActive(activeBuilder)
        // Starts the timer at the beginning of the scan, so a rescan can happen even before any
        // device is found.
        startTiming120s()
    }

    override fun stopScanGWSubDevice() {
        L.d(TAG, "stopScanGWSubDevice: ")
        mIThingActiveManager?.stopActive()
        // The activator is stopped before the timer, so callbacks that arrive later cannot start a
        // new timer after this call.
        stopTimingThread()
    }

    companion object {
        /**
         * These sizes are in dp and are converted to pixels in buildRect.
         */
        private const val DEVICE_DISPLAY_HEIGHT = 86
        private const val DEVICE_DISPLAY_WIDTH = 60
        private const val DEVICE_DISPLAY_RANGE = 300
        private const val CONFIG_TIME_OUT = 120L
        private const val MAX_SHOW_DEVICE = 8
        /**
         * This caps the number of random draws for one result, after which the result is shown
         * with a null rect.
         */
        private const val MAX_RECT_ATTEMPTS = 100
    }


}
