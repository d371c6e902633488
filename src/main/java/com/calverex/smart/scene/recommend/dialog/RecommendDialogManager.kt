/*
 * Fetches recommended scenes for one device and lets the caller decide when to show them in a
 * dialog. A shared manager launches loadRecommendData on a main-thread scope and takes the use
 * case from the Hilt singleton component. On a successful result it hands the listener an
 * IShowDialog, and the dialog fragment is added only when that callback's show() runs. onDestroy
 * clears the shared instance and cancels the scope, after which getInstance builds a new manager
 * with a fresh scope.
 */
package com.calverex.smart.scene.recommend.dialog

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.interfaces.ILoadDataListener
import com.calverex.smart.scene.business.interfaces.IShowDialog
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceAIGCRecommendListUseCase
import com.calverex.smart.scene.core.domain.recommend.LoadDeviceRecommendListUseCase
import com.calverex.smart.scene.model.recommend.AIGCRecommendScene
import com.calverex.smart.scene.model.result.data
import com.calverex.smart.scene.model.result.succeeded
import com.calverex.smart.scene.recommend.aigc.DeviceRecommendDialogFragment
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class RecommendDialogManager {
    /**
     * Created on first use by loadRecommendData or onDestroy; once cancelled it stays cancelled
     * for this instance.
     */
    private val scope by lazy { createScope() }

    /*
        说明：5.10.0起无需由调用方主动调用，废弃后调用无效。
    */
    @Deprecated("There is no need to call it from 5.10.0 onwards, it will be discarded and the call will be invalid.")
    fun matchScene(activity: Activity) {
    }

    private fun showDialog(
        activity: Activity, devRecommendSceneList: List<AIGCRecommendScene.RecommendSceneData>?, devId: String
    ) {
        // A null or empty list shows nothing, even though the listener has already asked for the
        // dialog.
        if (devRecommendSceneList.isNullOrEmpty()) {
            L.i(TAG, "showDialog: devRecommendSceneList is null or empty")
            return
        }
        // The activity must be a FragmentActivity or the cast throws; the fragment is added under
        // the tag scene_dialog.
        DeviceRecommendDialogFragment.newInstance(
            devId, devRecommendSceneList
        ).show((activity as FragmentActivity).supportFragmentManager, "scene_dialog")
    }

    fun loadRecommendData(activity: Activity, devId: String, showDialogListener: ILoadDataListener?) {
        scope.launch {
            // The request holds, in order, the current relation id, the device id and the fixed
            // value 10.
            val request = Triple(first = RelationUtil.getRelationId(), second = devId, third = 10)
            // Suspends the main-dispatcher coroutine until the use case returns; a failed result
            // ends it without calling the listener.
            val result = getDeviceRecommendListUseCase(activity).invoke(request)
            if (result.succeeded) {
                // The listener gets a callback rather than the dialog, so it chooses whether and
                // when show() runs with the captured activity and result.
                showDialogListener?.canShow(object : IShowDialog {
                    override fun show() {
                        showDialog(activity, result.data, devId)
                    }
                })
            }
        }
    }

    private fun getDeviceRecommendListUseCase(context: Context): LoadDeviceAIGCRecommendListUseCase {
        return EntryPointAccessors.fromApplication(
            context,
            DeviceRecommendListUseCase::class.java
        ).loadDeviceAIGCRecommendListUseCase()
    }

    fun onDestroy() {
        mManager = null
        scope.cancel()
    }


    /**
     * Hilt entry point that lets this non-injected class read use cases from the singleton
     * component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DeviceRecommendListUseCase {
        /**
         * Error level means any call to this accessor fails to compile.
         */
        @Deprecated(
            level = DeprecationLevel.ERROR,
            message = "There is no need to call it from 5.18.0 onwards, it will be discarded and the call will be invalid.",
            replaceWith = ReplaceWith(
                expression = "loadDeviceAIGCRecommendListUseCase()",
            )
        )
        fun loadDeviceRecommendListUseCase(): LoadDeviceRecommendListUseCase

        fun loadDeviceAIGCRecommendListUseCase(): LoadDeviceAIGCRecommendListUseCase
    }

    companion object {
        private const val TAG = "DeviceRecommendDialogManager"
        private var mManager: RecommendDialogManager? = null

        fun getInstance(): RecommendDialogManager {
            if (mManager == null) {
                mManager = RecommendDialogManager()
            }
            return mManager!!
        }

        private fun createScope(): CoroutineScope {
            val job = SupervisorJob()
            val scope = CoroutineScope(job + Dispatchers.Main + CoroutineName("RecommendDialogManager"))
            return scope
        }
    }
}
