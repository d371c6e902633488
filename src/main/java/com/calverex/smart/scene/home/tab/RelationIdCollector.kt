/*
 * Takes each collected relation id, queries that home's info and then announces the id on the view
 * model's _relationIdReady channel. Ids of zero or below are only logged. The error callback and
 * the success callback do the same send, so readiness does not depend on the query succeeding.
 * Each send runs in a newly launched coroutine because the callbacks are not suspending.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.scene.business.util.RelationUtil
import com.zenlanex.smart.gzlminiapp.core.app.CommonUtils
import com.calverex.device.base.info.viewmodel.LogUtils
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.onClosed
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RelationIdCollector(
    private val scope: CoroutineScope,
    private val viewModel: SceneHomeViewModel,
) {
    suspend operator fun invoke(relationId: Long) {
        L.d(
            "SceneHomeViewModel",
            "relationId collect: ${relationId}, " +
                    "homeType: ${RelationUtil.getToolBarFamilyService()?.getCurrentHomeType(relationId)}"
        )
        // This suspends, so the caller's collection of each id is held up by 10 ms before the
        // lookup.
        delay(10)
        if (relationId > 0) {
            L.i("SceneHomeViewModel","relationId collect: $relationId. Check home admin..")
            // If any link in this safe-call chain is null, no query is made and the id is never
            // sent.
            RelationUtil.getToolBarFamilyService()?.homeProxy?.homeManager?.queryHomeInfo(
                relationId,
                object : IThingHomeResultCallback {
                    override fun onError(
                        errorCode: String,
                        errorMsg: String
                    ) {
                        LogUtils.appendAndLog(
                            CommonUtils.newCheckedBuilder(
                                errorCode, "errorCode",
                                errorMsg, "errorMsg", "queryHomeInfoErr: "
                            ),
                            errorCode, ", ", errorMsg, "SceneHomeViewModel"
                        )
                        // Passing SupervisorJob() gives this coroutine its own job in place of
                        // scope's, so a failure here does not cancel scope's other children.
                        scope.launch(CoroutineName("queryHomeInfoErr") + SupervisorJob()) {
                            try {
                                // A closed channel is turned into an exception, a default one if
                                // it closed without a cause, so the catch below logs it. A full
                                // channel does not trigger onClosed and passes silently.
                                viewModel._relationIdReady.trySend(relationId).onClosed {
                                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                                }
                                L.i("SceneHomeViewModel",
                                    "queryHomeInfoErr, _relationIdReady " +
                                            "send result successful."
                                )
                            } catch (e: Exception) {
                                L.e("SceneHomeViewModel", e.message, e)
                            }
                        }

                    }

                    override fun onSuccess(bean: HomeBean) {
                        L.d(
                            "SceneHomeViewModel",
                            "queryHomeInfoSuc: $bean"
                        )
                        scope.launch(CoroutineName("queryHomeInfoSuc") + SupervisorJob()) {
                            try {
                                // Same send as in onError. The success path only adds logging of
                                // the bean.
                                viewModel._relationIdReady.trySend(relationId).onClosed {
                                    throw it ?: ClosedSendChannelException("Channel was closed normally")
                                }
                                L.i("SceneHomeViewModel",
                                    "queryHomeInfoSuc, _relationIdReady " +
                                            "send result successful."
                                )
                            } catch (e: Exception) {
                                L.e("SceneHomeViewModel", e.message, e)
                            }
                        }

                    }

                })
        }
    }
}
