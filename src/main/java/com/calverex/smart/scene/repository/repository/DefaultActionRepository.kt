/*
 * Turns the callback-based calls of the scene action service into suspend functions. Each method
 * wraps one actionService call in suspendCoroutine. On success it resumes with the result; on
 * error it passes only the error message to LoginUtils.resumeWithFailure. Two methods also store
 * what they fetch in StateFlows: getSupportSecurity emits the flag into securitySwitch, and
 * getActionsExtendList saves the mapped action items in actionsExtendList. Until those methods
 * succeed, observers see only the initial values, false and an empty list.
 */
package com.calverex.smart.scene.repository.repository

import android.content.pm.PackageManager
import android.os.Build
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.login.core.impl.LoginUtils
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.model.action.ActionItem
import com.calverex.smart.scene.model.action.LinkLightScene
import com.calverex.smart.scene.model.action.SMSServiceInfo
import com.calverex.smart.scene.model.action.ServiceInfo
import com.calverex.smart.scene.model.action.ServiceLeftTime
import com.calverex.smart.scene.model.action.VoiceServiceInfo
import com.calverex.smart.scene.model.ext.ExtendItem
import com.calverex.smart.scene.repository.api.ActionRepository
import com.calverex.smart.scene.repository.util.RelationUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DefaultActionRepository @Inject constructor(private val sceneService: ISceneService) :
    ActionRepository {
    /**
     * Backing flow for securitySwitch; it starts false and changes only after a successful
     * getSupportSecurity call.
     */
    private val _securitySwitch = MutableStateFlow(false)
    /**
     * Backing flow for actionsExtendList; it starts empty and is replaced as a whole on each
     * successful getActionsExtendList call.
     */
    private val _actionsExtendList = MutableStateFlow<List<ActionItem>>(emptyList())

    /**
     * Raw fetch with no side effects; getSupportSecurity calls it and then records the value in
     * _securitySwitch.
     */
    private suspend fun getActionSupportSecurity(): Boolean =
        suspendCoroutine { continuation ->
            sceneService.actionService().getSupportSecurity(object : IResultCallback<Boolean> {

                override fun onError(code: String, error: String) {
                    LoginUtils.resumeWithFailure(error, continuation)
                }

                override fun onSuccess(result: Boolean?) {
                    // A null payload on success counts as false rather than failing the call.
                    continuation.resume(result ?: false)
                }
            })
        }

    override val actionsExtendList: StateFlow<List<ActionItem>>
        get() = _actionsExtendList

    override suspend fun getAddServiceAll(): List<ServiceInfo> =
        suspendCoroutine { continuation ->
            sceneService.actionService()
                .getAddServiceAll(object : IResultCallback<List<ServiceInfo>> {

                    // Only the message is forwarded; the error code is not passed to
                    // resumeWithFailure.
                    override fun onError(errorCode: String, errorMsg: String) {
                        LoginUtils.resumeWithFailure(errorMsg, continuation)
                    }

                    override fun onSuccess(result: List<ServiceInfo>?) {
                        // A null list becomes an empty list, so callers cannot tell an empty reply
                        // from a null one.
                        continuation.resume(result ?: emptyList())
                    }

                })
        }

    /**
     * When relationId is null, the current relation from RelationUtil.getRelationId is used
     * instead.
     */
    override suspend fun getLinkShowLightScene(relationId: Long?): ArrayList<LinkLightScene> =
        suspendCoroutine { continuation ->
            sceneService.actionService()
                .getLinkShowLightScene(
                    relationId ?: RelationUtil.getRelationId(),
                    object : IResultCallback<ArrayList<LinkLightScene>> {

                        override fun onError(code: String, error: String) {
                            LoginUtils.resumeWithFailure(error, continuation)
                        }

                        // The callback type here is non-null, so no empty-list fallback is applied
                        // as in getAddServiceAll.
                        override fun onSuccess(result: ArrayList<LinkLightScene>) {
                            continuation.resume(result)
                        }

                    })
        }

    /**
     * Fetches the voice service info tied to one scene id and returns it as delivered.
     */
    override suspend fun getMobileInfo(sceneId: String): VoiceServiceInfo =
        suspendCoroutine { continuation ->
            sceneService.actionService()
                .getMobileInfo(sceneId, object : IResultCallback<VoiceServiceInfo> {
                    override fun onError(errorCode: String, errorMsg: String) {
                        LoginUtils.resumeWithFailure(errorMsg, continuation)
                    }

                    override fun onSuccess(result: VoiceServiceInfo) {
                        continuation.resume(result)
                    }

                })
        }

    /**
     * Same wrapping pattern as getMobileInfo, with no scene id argument.
     */
    override suspend fun getMobileLeftTimes(): ServiceLeftTime =
        suspendCoroutine { continuation ->
            sceneService.actionService()
                .getMobileLeftTimes(object : IResultCallback<ServiceLeftTime> {
                    override fun onError(errorCode: String, errorMsg: String) {
                        LoginUtils.resumeWithFailure(errorMsg, continuation)
                    }

                    override fun onSuccess(result: ServiceLeftTime) {
                        continuation.resume(result)
                    }

                })
        }

    /**
     * Fetches the SMS service info for one scene id; errors forward only the message.
     */
    override suspend fun getSMSInfo(sceneId: String): SMSServiceInfo =
        suspendCoroutine { continuation ->
            sceneService.actionService()
                .getSMSInfo(sceneId, object : IResultCallback<SMSServiceInfo> {
                    override fun onError(errorCode: String, errorMessage: String) {
                        LoginUtils.resumeWithFailure(errorMessage, continuation)
                    }

                    override fun onSuccess(result: SMSServiceInfo) {
                        continuation.resume(result)
                    }

                })
        }

    /**
     * Same wrapping pattern as getMobileLeftTimes, for the SMS service.
     */
    override suspend fun getSMSLeftTimes(): ServiceLeftTime =
        suspendCoroutine { continuation ->
            sceneService.actionService()
                .getSMSLeftTimes(object : IResultCallback<ServiceLeftTime> {
                    override fun onError(errorCode: String, errorMessage: String) {
                        LoginUtils.resumeWithFailure(errorMessage, continuation)
                    }

                    override fun onSuccess(result: ServiceLeftTime) {
                        continuation.resume(result)
                    }

                })
        }

    override val securitySwitch: StateFlow<Boolean>
        get() = _securitySwitch

    /**
     * Queries the service on every call with no cache; emit runs only after success, so a failure
     * leaves securitySwitch unchanged.
     */
    override suspend fun getSupportSecurity(): Boolean {
        return getActionSupportSecurity().also {
            _securitySwitch.emit(it)
        }
    }

    override suspend fun getActionsExtendList(): List<ActionItem> {
        return suspendCoroutine { continuation ->
            val context = MicroContext.getApplication()
            // Reads this app's own version name so it can be sent with the extend-list request; if
            // the lookup throws, it is logged and an empty string is used.
            val versionName = try {
                val packageManager = context.packageManager
                // API 33 replaced the int flags overload with PackageInfoFlags
                (if (Build.VERSION.SDK_INT >= 33) {
                    packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    packageManager.getPackageInfo(
                        context.packageName,
                        0
                    )
                }).versionName
            } catch (e: Exception) {
                L.e(TAG, e.message, e)
                ""
            }

            // The relation id always comes from RelationUtil here; unlike getLinkShowLightScene,
            // callers cannot override it.
            sceneService.actionService()
                .getActionsExtendListV2(
                    RelationUtil.getRelationId(),
                    versionName = versionName!!,
                    callback = object : IResultCallback<List<ExtendItem>> {

                        override fun onError(code: String, error: String) {
                            LoginUtils.resumeWithFailure(error, continuation)
                        }

                        override fun onSuccess(result: List<ExtendItem>?) {
                            // Wrapping happens inside the callback, so the flow is updated before
                            // the suspended caller resumes.
                            _actionsExtendList.value = result?.map {
                                // Each extend item becomes an ActionItem with both numeric
                                // arguments set to -1 and the clientCommon string, with disable
                                // false and the item stored in extendItem.
                                ActionItem(-1, -1, "clientCommon", true).apply {
                                    disable = false
                                    extendItem = it
                                }
                            } ?: emptyList()
                            // Resumes with the value just stored, so the return value and the flow
                            // agree; for example, a reply of three items yields three ActionItems
                            // in both.
                            continuation.resume(_actionsExtendList.value)
                        }

                    })
        }

    }

    companion object {
        /**
         * Tag for the L.e log written when the package lookup fails in getActionsExtendList.
         */
        private const val TAG = "DefaultActionRepository"
    }
}
