/*
 * Fragment that embeds a mini app in a tab and reports render success to a tab lifecycle listener.
 * It has a plain mode (devType 1) and a device mode (devType 3), whose constructor keeps the
 * device id in real along with a panel time. In device mode the overrides put the device id,
 * product id and timestamp into the arguments, tag the created MiniApp with miniAppId, panelSeq
 * and appType, and set the entrance group id to zero while debug is open. hideLoading serves as
 * the render-success signal for the listener.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragment
import com.zenlanex.smart.gzlminiapp.open.api.IMiniAppMixFragmentLifecycle
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.calverex.smart.auto.page.track.api.PageType
import com.calverex.smart.auto.page.track.api.eum.Track
import com.calverex.smart.auto.page.track.api.eum.TrackPageType
import com.calverex.smart.paneltab.factory.MiniAppTabLifecycleDispatcher

@Track(childrenDefaultEnabled = false)
@TrackPageType(pageType = PageType.MINI_APP)
class GZLMixContainerFragment : GZLExternalFragment, IMiniAppMixFragment {

    /**
     * No-argument constructor for the fragment framework to re-create the fragment; it leaves
     * devType 1, no device and no listener.
     */
    constructor()

    /**
     * 1 for plain entries and 3 for device entries; the overrides change behavior only for 3.
     */
    private var devType = 1

    private var real: String? = null

    private var time = 0L

    /**
     * Lazy, so the lookup runs on first use in initArguments, after the constructor has set real.
     */
    private val productId by lazy { GZLWrapper.getPanelProductId(real, null) }

    private val timestamp by lazy { GZLWrapper.getPanelI18nTime(real, null) }

    private var listener: IMiniAppMixFragmentLifecycle? = null

    /**
     * 普通的小程序入口,不需要主控设备
     *
     * @param miniAppId 小程序id
     */
    constructor(miniAppId: String, listener: MiniAppTabLifecycleDispatcher?) : super(miniAppId) {
        this.listener = listener
    }

    /**
     * 设备类型的小程序入口,需要获取deviceId
     * @param deviceId 设备id
     * @param miniAppId 小程序id
     */
    constructor(
        deviceId: String,
        time: Long,
        miniAppId: String,
        listener: MiniAppTabLifecycleDispatcher?
    ) : super(deviceId) {
        this.real = deviceId
        this.time = time
        this.miniAppId = miniAppId
        this.devType = 3
        this.listener = listener
    }


    override fun createEntranceCheckBuilder(): BaseEntranceCheck.CheckBuilder {
        val entranceCheckBuilder = super.createEntranceCheckBuilder()
        if (devType == 3) {
            if (!real.isNullOrEmpty()) {
                entranceCheckBuilder.apply {
                    entranceCode = this.entranceCode
                    miniApp?.pageKey = entranceCode
                    // While debug is open the group is forced to 0; otherwise the builder keeps
                    // its own group.
                    groupId = if (GZLWrapper.isDebugOpen()) 0L else groupId
                }
            }
        }
        return entranceCheckBuilder
    }

    /**
     * For device entries the created MiniApp gets the fragment's miniAppId, the panel time as
     * panelSeq and appType 3; a null result is returned as is.
     */
    override fun createMiniApp2(): MiniApp? {
        val miniApp = super.createMiniApp2()
        if (devType == 3) {
            miniApp?.miniAppId = miniAppId
            miniApp?.panelSeq = time
            miniApp?.appType = devType
        }
        return miniApp
    }

    /**
     * Device mode reuses any existing arguments and takes the id from the field rather than the
     * parameter; the device keys are added only when real is non-empty. Plain mode defers to the
     * base.
     */
    override fun initArguments(miniAppId: String?): Bundle {
        if (devType == 3) {
            val bundle = arguments ?: Bundle()
            bundle.putString("miniAppId", this.miniAppId)
            bundle.putInt("devType", devType)
            val extra = real
            if (!extra.isNullOrEmpty()) {
                // The same id is written under both "extraId" and "deviceId" and is also kept on
                // the fragment.
                this.extraId = extra
                bundle.putString("extraId", extra)
                bundle.putString("deviceId", extra)
                bundle.putString("productId", productId)
                bundle.putLong("timestamp", timestamp)
            }
            return bundle
        }
        return super.initArguments(miniAppId)
    }

    override fun hideLoading() {
        listener?.onRenderSuccess()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Returns itself, so callers holding it as IMiniAppMixFragment can attach it as a Fragment.
     */
    override fun getFragment(): Fragment {
      return  this
    }

    companion object

}
