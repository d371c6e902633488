/*
 * Looks up app update information off the main thread and hands it to a callback on the ui thread.
 * checkUpdate stores the callback and sets a flag, then the io task runs queryUpdate, which posts
 * the result back. onDestroy clears both, so a lookup still running after destruction delivers
 * nothing.
 */
package com.calverex.smart.personal.about.model

import android.content.Context

import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.upgrade.UpdateUtil
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper

class ApkUpdateModel(ctx: Context) : BaseModel(ctx) {

    /**
     * The ui-thread task checks this flag just before delivery.
     */
    private var checkUpdate = false

    private var mUpdateCallback: UpdateCallback? = null

    /**
     * check update
     */
    fun checkUpdate(updateCallback: UpdateCallback?) {
        checkUpdate = true
        mUpdateCallback = updateCallback
        // Query on the io thread, deliver the result on the ui thread
        ThreadEnv.io().execute { queryUpdate() }
    }

    /**
     * Because this is public, a direct call runs the lookup on the caller's thread. The result is
     * still posted to the ui thread and is dropped unless checkUpdate ran first.
     */
    fun queryUpdate() {
        val updateInfo = UpdateUtil.getUpdateInfo()
        ThreadEnv.ui().execute {
            if (checkUpdate) {
                mUpdateCallback?.onResult(updateInfo)
            }
        }
    }

    override fun onDestroy() {
        mUpdateCallback = null
        checkUpdate = false
    }

    fun interface UpdateCallback {
        fun onResult(updateDOWrapper: UpdateDOWrapper?)
    }

}
