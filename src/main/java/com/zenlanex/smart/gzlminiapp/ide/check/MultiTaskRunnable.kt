/*
 * Carries one of three deferred calls in a single Runnable, chosen by the constructor used. Each
 * constructor records a kind and packs its arguments into the shared first-to-fourth slots and
 * code. run casts those slots back according to kind, so the slot order in each constructor must
 * match the casts in the matching branch. Kind 0 finishes the framework download step of
 * IdeaFrameworkCheck, while kinds 1 and 2 pass their arguments unchanged to calls on
 * TVSWebController and DeviceListService.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper
import com.sytanix.R
import com.tencent.ai.tvs.web.TVSWebController
import com.calverex.smart.device.list.service.DeviceListService
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

class MultiTaskRunnable : Runnable {
    /**
     * Holds 0, 1 or 2 and is set only by the constructors; run sends any value other than 0 and 1
     * to the kind 2 branch.
     */
    private val kind: Int
    private val first: Any
    private val second: Any
    private val third: Any
    /**
     * Nullable because the kind 0 callback may be null; the other kinds store non-null values
     * here.
     */
    private val fourth: Any?
    private val code: Int

    // kind 0: result of the framework download in IdeaFrameworkCheck
    constructor(
        frameworkStartedCode: Int,
        builder: BaseEntranceCheck.CheckBuilder,
        businessResult: BusinessResultWrapper,
        owner: IdeaFrameworkCheck,
        callback: IGZLResultCallback<GZLCheckResult<*>?>?,
    ) {
        kind = 0
        code = frameworkStartedCode
        first = builder
        second = businessResult
        third = owner
        fourth = callback
    }

    // kind 1: deferred TVSWebController call
    constructor(
        controller: TVSWebController,
        domain: String,
        retCode: Int,
        retMsg: String,
        retValue: String,
    ) {
        kind = 1
        first = controller
        second = domain
        code = retCode
        third = retMsg
        fourth = retValue
    }

    // kind 2: deferred DeviceListService call
    constructor(
        component: AbsHomeCommonLogicService,
        appCxt: Context,
        owner: LifecycleOwner,
        lifecycleObserver: DeviceListService,
        type: Int,
    ) {
        kind = 2
        code = type
        first = component
        second = appCxt
        third = owner
        fourth = lifecycleObserver
    }

    /**
     * Must run after construction only; the casts fail if a slot holds a value of another type.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val builder = first as BaseEntranceCheck.CheckBuilder
                val businessResult = second as BusinessResultWrapper
                val owner = third as IdeaFrameworkCheck
                @Suppress("UNCHECKED_CAST") val callback =
                    fourth as? IGZLResultCallback<GZLCheckResult<*>?>
                // 90909090 is the only code taken as success. Any other value is reported as a
                // failure whose code is that number as a string, so 10012 becomes "10012".
                if (code == 90909090) {
                    // The first cast allows null, but the widgetDelegate cast needs bizResult to
                    // be a non-null MiniAppFrameworkInfo whenever widgetDelegate is set.
                    builder.miniApp?.frameworkInfo =
                        businessResult.bizResult as MiniAppFrameworkInfo?
                    builder.widgetDelegate?.setFrameworkInfo(
                        businessResult.bizResult as MiniAppFrameworkInfo
                    )
                    // The chain advances only after frameworkInfo is stored, so later steps can
                    // read it.
                    owner.continueOrFail(builder, callback)
                } else {
                    val msg = GZLMiniAppUtil.getAppContext().resources
                        .getString(R.string.gzl_ide_jssdk_down_fail)
                    GZLLog.logError("IDE", msg, null)
                    callback?.callback(
                        GZLCheckResult<Any?>(
                            false,
                            Integer.toString(code),
                            msg
                        )
                    )
                }
            }

            1 -> {
                val controller = first as TVSWebController
                val domain = second as String
                val retMsg = third as String
                val retValue = fourth as String
                // Arguments go through in constructor order, with code passed as the second
                // argument.
                controller.d(
                    domain,
                    code,
                    retMsg,
                    retValue
                )
            }

            else -> {
                val component = first as AbsHomeCommonLogicService
                val appCxt = second as Context
                val owner = third as LifecycleOwner
                val lifecycleObserver = fourth as DeviceListService
                // code carries the type given to the kind 2 constructor.
                DeviceListService.b(component, appCxt, owner, lifecycleObserver, code)
            }
        }
    }
}
