/*
 * Loads camera alarm messages and device push messages for one device side by side, merges them
 * into a single list of CameraMessageListItem, and reports the outcome once through a callback.
 * loadCombined starts both SDK requests. Each completion writes into a per-call
 * CombinedRequestState under its lock, and deliverIfReady answers only after both sides have
 * reported. A shared counter makes the callbacks of an older call return without reporting once a
 * newer call has started. mergeItems maps both bean types, drops push entries that match a camera
 * entry, sorts newest first and can keep one low-litter-level entry per device per day.
 */
package com.tuya.smart.android.demo.camera

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.camera.sdk.api.IThingCameraMessage
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageBean
import com.calverex.smart.ipc.messagecenter.bean.CameraMessageClassifyBean
import com.calverex.smart.sdk.api.IThingDataCallback
import com.calverex.smart.sdk.bean.message.MessageBean
import com.calverex.smart.sdk.bean.message.MessageListBean
import com.calverex.smart.sdk.bean.message.MessageType
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

class CameraMessageRepository {

    /**
     * May be null when the IPC SDK returns no message object; loadCombined then records the camera
     * side as failed instead of skipping it, so the push side can still be delivered.
     */
    private val cameraMessageService: IThingCameraMessage? =
        ThingIPCSdk.getMessage()?.createCameraMessage()

    /**
     * Incremented by every loadCombined call; each callback compares the id it captured with the
     * current value and returns early when a newer call has started.
     */
    private val requestCounter = AtomicInteger()

    /**
     * Mutable record for one call; every write and the final read happen inside
     * synchronized(state). The started flags mean that side has finished, whether it succeeded or
     * failed.
     */
    private class CombinedRequestState {
        var cameraStarted = false
        var pushStarted = false
        var cameraSucceeded = false
        var pushSucceeded = false
        var delivered = false

        var cameraItems: List<CameraMessageBean> = emptyList()
        var pushItems: List<MessageBean> = emptyList()

        var cameraError: Throwable? = null
        var pushError: Throwable? = null
    }

    fun loadCombined(
        deviceId: String,
        startTime: Int,
        endTime: Int,
        limit: Int,
        collapseLowLitterByDay: Boolean = false,
        callback: (Result<List<CameraMessageListItem>>) -> Unit
    ) {
        val requestId = requestCounter.incrementAndGet()
        val state = CombinedRequestState()

        // Runs after each side completes. The first run that sees both sides finished sets
        // delivered, so the callback fires at most once per call even when both completions race.
        fun deliverIfReady() {
            val finalized = synchronized(state) {
                if (!state.cameraStarted || !state.pushStarted || state.delivered) {
                    return
                }
                state.delivered = true

                // Failure is reported only when both sides failed, and the camera error is
                // preferred; if one side succeeded, the failed side adds an empty list to the
                // merge.
                if (!state.cameraSucceeded && !state.pushSucceeded) {
                    val error = state.cameraError
                        ?: state.pushError
                        ?: IllegalStateException("Unable to load messages")
                    return@synchronized Result.failure(error)
                }

                // The cap is applied after merging and sorting, so with limit 10, 15 camera items
                // and 8 push items the 10 newest of the 23 are kept.
                val merged = mergeItems(
                    collapseLowLitterByDay = collapseLowLitterByDay,
                    fallbackDeviceId = deviceId,
                    cameraItems = state.cameraItems,
                    pushItems = state.pushItems
                ).take(limit)
                Result.success(merged)
            }

            // Checked after leaving the lock: a superseded call still marks itself delivered but
            // never invokes the callback.
            if (requestId != requestCounter.get()) {
                return
            }

            callback(finalized)
        }

        fun completeCamera(result: Result<List<CameraMessageBean>>) {
            synchronized(state) {
                state.cameraStarted = true
                state.cameraSucceeded = result.isSuccess
                state.cameraItems = result.getOrNull().orEmpty()
                state.cameraError = result.exceptionOrNull()
            }
            deliverIfReady()
        }

        fun completePush(result: Result<List<MessageBean>>) {
            synchronized(state) {
                state.pushStarted = true
                state.pushSucceeded = result.isSuccess
                state.pushItems = result.getOrNull().orEmpty()
                state.pushError = result.exceptionOrNull()
            }
            deliverIfReady()
        }

        // A local copy lets the compiler treat the service as non-null inside the else branch and
        // the nested callbacks.
        val cameraService = cameraMessageService
        if (cameraService == null) {
            completeCamera(
                Result.failure(IllegalStateException("Camera message service unavailable"))
            )
        } else {
            cameraService.queryAlarmDetectionClassify(
                deviceId,
                object : IThingResultCallback<List<CameraMessageClassifyBean>> {
                    override fun onSuccess(result: List<CameraMessageClassifyBean>) {
                        if (requestId != requestCounter.get()) {
                            return
                        }

                        // Codes from all classification groups are flattened and deduplicated; an
                        // empty set completes the camera side with an empty success and skips the
                        // list query.
                        val msgCodes = result
                            .flatMap { classify -> classify.msgCode?.asList().orEmpty() }
                            .distinct()
                            .toTypedArray()

                        if (msgCodes.isEmpty()) {
                            completeCamera(Result.success(emptyList()))
                            return
                        }

                        // Always starts at offset 0 with a page size of at least 20, so limit 5
                        // still requests 20 and the surplus is cut after merging.
                        cameraService.getAlarmDetectionMessageList(
                            deviceId,
                            startTime,
                            endTime,
                            msgCodes,
                            0,
                            limit.coerceAtLeast(20),
                            object : IThingResultCallback<List<CameraMessageBean>> {
                                override fun onSuccess(result: List<CameraMessageBean>?) {
                                    if (requestId != requestCounter.get()) {
                                        return
                                    }

                                    val beans = result ?: emptyList()
                                    // Only the sort key is normalised; each bean keeps its
                                    // original time value.
                                    val sorted = beans.sortedByDescending { bean ->
                                        // Millisecond timestamps are reduced to seconds
                                        if (bean.time > 10000000000L) bean.time / 1000L else bean.time
                                    }
                                    completeCamera(Result.success(sorted))
                                }

                                override fun onError(errorCode: String, errorMessage: String) {
                                    if (requestId != requestCounter.get()) {
                                        return
                                    }

                                    completeCamera(Result.failure(IllegalStateException(errorMessage)))
                                }
                            }
                        )
                    }

                    override fun onError(errorCode: String, errorMessage: String) {
                        if (requestId != requestCounter.get()) {
                            return
                        }

                        completeCamera(Result.failure(IllegalStateException(errorMessage)))
                    }
                }
            )
        }

        // Sent whether or not the camera service exists. This query takes no time range, so the
        // start and end window is applied afterwards by filtering.
        ThingHomeSdk.getMessageInstance().getMessageListByMsgSrcId(
            0,
            limit.coerceAtLeast(20),
            MessageType.MSG_REPORT,
            deviceId,
            object : IThingDataCallback<MessageListBean> {
                override fun onSuccess(result: MessageListBean?) {
                    if (requestId != requestCounter.get()) {
                        return
                    }

                    val items = (result?.datas ?: emptyList()).filter { bean ->
                        // Millisecond timestamps are reduced to seconds
                        val timestamp = if (bean.time > 10000000000L) bean.time / 1000L else bean.time
                        // Both bounds are inclusive and in seconds, so a time of 5000000000000 is
                        // compared as 5000000000.
                        timestamp in startTime..endTime.toLong()
                    }
                    completePush(Result.success(items))
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    if (requestId != requestCounter.get()) {
                        return
                    }

                    // A null error message becomes an empty message string.
                    completePush(Result.failure(IllegalStateException(errorMessage.orEmpty())))
                }
            }
        )
    }

    /**
     * Turns both bean lists into list items, removes push items that duplicate camera items, and
     * orders the result newest first, optionally collapsing low-litter-level items by day.
     */
    private fun mergeItems(
        collapseLowLitterByDay: Boolean,
        fallbackDeviceId: String,
        cameraItems: List<CameraMessageBean>,
        pushItems: List<MessageBean>
    ): List<CameraMessageListItem> {
        // The body is kept only when it differs from the chosen title, so a message whose content
        // became its title shows no repeated text.
        val mappedCamera = cameraItems.map { bean ->
            val title = CameraMessageListItem.firstNonBlank(bean.msgTitle, bean.msgTypeContent, bean.msgContent)
                .orEmpty()
            val body = CameraMessageListItem.trimmedOrNull(bean.msgContent)
                .takeIf { it != null && it != title }
            CameraMessageListItem(
                source = CameraMessageListItem.Source.CAMERA,
                cameraMessage = bean,
                messageId = CameraMessageListItem.trimmedOrNull(bean.id),
                messageCode = CameraMessageListItem.trimmedOrNull(bean.msgCode),
                sourceDeviceId = CameraMessageListItem.trimmedOrNull(bean.msgSrcId) ?: fallbackDeviceId,
                title = title,
                content = body,
                dateTime = CameraMessageListItem.trimmedOrNull(bean.dateTime),
                timestamp = bean.time,
                thumbnailPath = CameraMessageListItem.trimmedOrNull(bean.attachPics)
            )
        }.toMutableList()

        // Push titles cannot come from msgTitle. The thumbnail is left null when isNeedPullEncKey
        // is set; otherwise resolveCoverUrl chooses from thumbUrl, url and attachPics.
        val mappedPush = pushItems.map { bean ->
            val title = CameraMessageListItem.firstNonBlank(bean.msgTypeContent, bean.msgContent)
                .orEmpty()
            val body = CameraMessageListItem.trimmedOrNull(bean.msgContent)
                .takeIf { it != null && it != title }
            CameraMessageListItem(
                source = CameraMessageListItem.Source.DEVICE_PUSH,
                cameraMessage = null,
                messageId = CameraMessageListItem.trimmedOrNull(bean.id),
                messageCode = CameraMessageListItem.trimmedOrNull(bean.msgCode),
                sourceDeviceId = CameraMessageListItem.trimmedOrNull(bean.msgSrcId) ?: fallbackDeviceId,
                title = title,
                content = body,
                dateTime = CameraMessageListItem.trimmedOrNull(bean.dateTime),
                timestamp = bean.time,
                thumbnailPath = if (bean.isNeedPullEncKey) {
                    null
                } else {
                    CameraMessageListItem.resolveCoverUrl(
                        bean.messageAttach?.thumbUrl,
                        bean.messageAttach?.url,
                        bean.attachPics
                    )
                }
            )
        }

        // Kept push items are appended to mappedCamera, so later push items are also checked
        // against earlier kept push items, not only against camera items.
        mappedPush.forEach { item ->
            val duplicated = mappedCamera.any { cameraItem ->
                if (cameraItem.messageId != null && cameraItem.messageId == item.messageId) {
                    return@any true
                }

                if (cameraItem.sourceDeviceId != item.sourceDeviceId) {
                    return@any false
                }

                val timeDiffSeconds = abs(
                    cameraItem.timestampSeconds() - item.timestampSeconds()
                )
                // For example, a camera item at 100 s and a push item at 104 s with the same code
                // are duplicates. Items with the same title but 1 s apart are not duplicates
                // unless their codes also match.
                val sameCode = cameraItem.messageCode != null &&
                    cameraItem.messageCode == item.messageCode &&
                    timeDiffSeconds <= 5
                val samePayload = cameraItem.title == item.title &&
                    timeDiffSeconds == 0L
                sameCode || samePayload
            }

            if (!duplicated) {
                mappedCamera.add(item)
            }
        }

        // Items with equal seconds are ordered by messageId compared as text in descending order,
        // and a missing id sorts as empty.
        val sorted = mappedCamera
            .sortedWith(
                compareByDescending<CameraMessageListItem> { it.timestampSeconds() }
                    .thenByDescending { it.messageId.orEmpty() }
            )
        if (!collapseLowLitterByDay) {
            return sorted
        }

        // The list is already newest first, and add returns false for a key it has seen, so only
        // the newest low-litter-level item of each device and day survives. Items of other kinds
        // and items without a positive timestamp always pass.
        val seenLowLitterKeys = linkedSetOf<String>()
        return sorted.filter { item ->
            if (item.resolveSemanticKind() != CameraMessageListItem.SemanticKind.LOW_LITTER_LEVEL) {
                return@filter true
            }
            val timestamp = item.timestampSeconds()
            if (timestamp <= 0L) {
                return@filter true
            }

            // The day is taken from the device's default time zone, because Calendar.getInstance
            // uses it when converting the milliseconds.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = timestamp * 1000L
            }
            val deviceId = item.sourceDeviceId ?: fallbackDeviceId
            val key = listOf(
                deviceId,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).joinToString("-")
            seenLowLitterKeys.add(key)
        }
    }
}
