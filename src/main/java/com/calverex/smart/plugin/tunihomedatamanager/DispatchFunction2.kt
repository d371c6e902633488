/*
 * Turns a two-argument function call into one of three static calls, chosen by the type code fixed
 * at construction. The stored owner and extra values go first, and the two call arguments follow
 * them. Each branch casts its values to the target's parameter types only when invoke runs, so a
 * mismatched value fails then with a cast exception, not when the instance is built.
 */
package com.calverex.smart.plugin.tunihomedatamanager

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.smart.scene.action.linkage.LinkageTypeListActivity
import com.calverex.smart.scene.edit.plug.api.action.bean.ActionLinkeageBean
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Two-argument callback that forwards to one of several targets selected by [type].
 */
class DispatchFunction2 : Function2<Any?, Any?, Any?> {
    /**
     * Branch selector for invoke: 0 and 1 pick named targets, and every other value falls to the
     * last branch.
     */
    @JvmField
    val type: Int
    /**
     * Captured values passed ahead of the call arguments; their expected types depend entirely on
     * type.
     */
    @JvmField
    val owner: Any?
    @JvmField
    val extra: Any?

    constructor(type: Int, owner: Any?, extra: Any?) {
        this.type = type
        this.owner = owner
        this.extra = extra
    }

    /**
     * The result is whatever the chosen target returns, so callers get that target's value
     * unchanged.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (type) {
        0 -> TUNIHomeDataManager.saveHomeSwitchFailure(
            owner as Activity,
            extra as ITUNIChannelCallback<*>,
            p1 as String,
            p2 as String,
        )
        // The Int cast also unboxes p1, so a null first argument fails here rather than reaching
        // the click handler.
        1 -> LinkageTypeListActivity.dispatchLinkageTypeClick(
            owner as LinkageTypeListActivity,
            extra as ActivityResultLauncher<*>,
            p1 as Int,
            p2 as ActionLinkeageBean,
        )
        else -> CombinedContext.a(
            owner as Array<CoroutineContext>,
            extra as Ref.IntRef,
            p1 as Unit,
            p2 as CoroutineContext.Element,
        )
    }
}
