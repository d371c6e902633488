/*
 * Adds a family schedule card to the home advertisement card area and reloads the schedule data
 * when the home page refreshes or the family changes. Nothing is set up until invokeEvent receives
 * "home_card_custom_initialized". That event registers a lifecycle observer with the card service
 * and attaches two shared observers, one to the home refresh stream and one to family switching.
 * The lifecycle observer creates a card in onCreate and destroys and removes it in onDestroy. Both
 * shared observers live in the companion object, so every instance registers the same two objects,
 * and each one calls FamilyScheduleMemoryRepo.loadFamilyScheduleData with the application context.
 */
package com.calverex.smart.scene.home

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.module.ModuleApp
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.home.adv.api.service.AbsHomeAdvCardService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.scene.business.extensions.hashCodeHexStr
import com.calverex.smart.scene.home.homecard.FamilyScheduleCard
import com.calverex.smart.scene.home.homecard.FamilyScheduleMemoryRepo
import logging.DebugLogger

class FamilyScheduleModuleApp : ModuleApp() {

    /**
     * Looked up once on first access and then cached. The result is nullable, and when it is null
     * the safe calls skip every add, remove and register step.
     */
    private val absHomeAdvCardService: AbsHomeAdvCardService? by lazy {
        MicroContext.findServiceByInterface<AbsHomeAdvCardService>(AbsHomeAdvCardService::class.java.name)
    }

    private val lifecycleListener =
        object : DefaultLifecycleObserver {
            // Keeps the card made in onCreate so that onDestroy releases and removes that same
            // instance.
            private var scheduleCard: FamilyScheduleCard? = null
            override fun onCreate(owner: LifecycleOwner) {
                LogUtils.logInfoPair(
                    "HomeAdvLifecycleListener onCreate@",
                    hashCodeHexStr(this),
                    "homeScheduleCard"
                )
                // The owner must be a Fragment, because any other LifecycleOwner makes this cast
                // throw ClassCastException. requireActivity also throws if the fragment is not
                // attached.
                val fragment = owner as Fragment
                val requireActivity = fragment.requireActivity()
                val card = FamilyScheduleCard(requireActivity, fragment)
                scheduleCard = card
                absHomeAdvCardService?.addUiCard(card)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                LogUtils.logInfoPair(
                    "HomeAdvLifecycleListener onDestroy@",
                    hashCodeHexStr(this),
                    "homeScheduleCard"
                )
                // The card is destroyed before it is removed from the service. Inside run, this is
                // the card, not the observer.
                scheduleCard?.run {
                    onDestroy()
                    absHomeAdvCardService?.removeUiCard(this)
                }
                // Dropping the reference means a second onDestroy finds null and does nothing.
                scheduleCard = null
            }
        }


    override fun invokeEvent(eventName: String?, bundle: Bundle?) {
        // 重点：等到指定时机初始化家庭日程卡片模块
        if (TextUtils.equals("home_card_custom_initialized", eventName)) {
            // Reached only for this exact event name. A null or different eventName makes
            // TextUtils.equals return false, and the call then does nothing.
            LogUtils.logDebugTriple("FamilyScheduleModuleApp@", hashCodeHexStr(this), " initialize...", "homeScheduleCard")
            absHomeAdvCardService?.registerLifecycleListener(this.lifecycleListener)
            val absHomeCommonLogicService = MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(AbsHomeCommonLogicService::class.java.name)
            // The refresh and family services are looked up on every matching event and are not
            // cached like the card service.
            absHomeCommonLogicService?.addDataObserver("home_diyhome_view_refresh", globalHomePullRefreshObserver)
            val absFamilyService = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            absFamilyService?.registerFamilyShiftObserver(globalOnFamilyChangeObserver)
            LogUtils.logInfoTriple("FamilyScheduleModuleApp@", hashCodeHexStr(this), " initialized", "homeScheduleCard")
        }
    }

    companion object {
        private val globalHomePullRefreshObserver = object : Observer<Int> {
            override fun onChanged(value: Int) {
                // Inside these companion objects, hashCodeHexStr(this) logs the observer's
                // identity, not the module app's.
                DebugLogger.logKeyValue(
                    value,
                    "HOME_DIYHOME_VIEW_REFRESH@",
                    hashCodeHexStr(this),
                    ", value: ",
                    "homeScheduleCard"
                )
                // Every emitted value triggers the same reload. The value itself is only logged.
                FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
            }
        }

        private val globalOnFamilyChangeObserver = object : OnFamilyChangeObserver {
            override fun onFamilyShift(familyId: Long, familyName: String?) {
                BleManagerCallbackHelper.appendAndLog(
                    CommonUtils.newBuilderWithLong(
                        familyId,
                        "HOME_SHIFT@",
                        hashCodeHexStr(this),
                        ", id: "
                    ), ", name: ", familyName, "homeScheduleCard"
                )
                // familyId and familyName are only logged, because the reload takes no family
                // argument and just receives the application context.
                FamilyScheduleMemoryRepo.loadFamilyScheduleData(MicroContext.getApplication())
            }
        }
    }

    override fun route(context: Context?, target: String?, bundle: Bundle?, requestCode: Int) {
    }
}
