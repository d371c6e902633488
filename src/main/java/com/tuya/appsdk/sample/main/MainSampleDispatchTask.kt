/*
 * Each kind casts the three untyped constructor arguments to the types its handler expects and
 * then runs that handler, so the poster must pair kind with matching arguments or the cast throws.
 * Handlers cover a stuck native panel load, a device menu result, a delayed BLE scan step, an
 * extension page call, re-enabling controls after a failure, home reloads gated on the current
 * request, and opening a device list across homes.
 */
package com.tuya.appsdk.sample.main

import android.app.Activity
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult
import com.sytanix.R
import com.calverex.smart.home.sdk.bean.HomeBean
import com.tuya.appsdk.sample.resource.HomeModel
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/** Runs one of several posted tasks, chosen by [kind]. */
internal class MainSampleDispatchTask(
    private val target: Any?,
    private val kind: Int,
    private val payload: Any?,
    private val extra: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> timeout(
                target as WeakReference<Activity>,
                payload as DevicePanelLoadingRecovery,
                extra as DevicePanelLoadingRecovery.Watch,
            )
            1 -> result(
                target as MainSampleListActivity,
                payload as String,
                extra as Map<String, Any?>,
            )
            2 -> cancel(
                target as Ref.BooleanRef,
                payload as BleScanPreflight,
                extra as Ref.ObjectRef<Runnable>,
            )
            3 -> DeviceManagementExtApi.invokeOpenPage(
                target as DeviceManagementExtApi,
                payload as IGZLResultCallback<ExtApiResult>?,
                extra as Map<String, Any?>?,
            )
            4 -> failed(
                target as MainSampleListActivity,
                payload as View,
                extra as View,
            )
            5 -> refresh(
                target as MainSampleListActivity,
                payload as HomeLoadRequestGate.Request,
                extra as () -> Unit,
            )
            6 -> opened(
                target as MainSampleListActivity,
                payload as List<HomeBean>?,
                extra as String,
            )
            7 -> controlFailed(
                target as (Boolean) -> Unit,
                payload as MainSampleListActivity,
                extra as String?,
            )
            else -> retry(
                target as MainSampleListActivity,
                payload as HomeLoadRequestGate.Request,
                extra as LoadCompletionCallback,
            )
        }
    }

    /**
     * Replaces a still-loading device panel with a timeout screen once its deadline has passed.
     * The activity is held weakly so that a pending post does not keep a closed screen alive.
     */
    private fun timeout(
        target: WeakReference<Activity>,
        payload: DevicePanelLoadingRecovery,
        extra: DevicePanelLoadingRecovery.Watch,
    ) {
        val activity = target.get() ?: return
        // The watch must still be the one registered for this activity. A newer load replaces the
        // map entry, and this older run then returns.
        if (payload.watches[activity] !== extra || activity.isFinishing || activity.isDestroyed) return
        val deadline = extra.deadline
        val now = SystemClock.elapsedRealtime()
        // Returns if the timeout was already handled, was never started, or still has time left.
        // For example, remainingMillis of 300 means the load is still within its budget.
        if (deadline.active || deadline.startMillis == null || deadline.remainingMillis(now) > 0L) return
        // Set before cancelLoad, so a repeat run stops at the active check above.
        deadline.active = true
        extra.superseded = true
        (activity as? DevicePanelRouterActivity)?.launchCancelled = true
        // runCatching stops a throwing cancel from blocking the timeout screen; the failure is
        // only logged.
        runCatching { payload.cancelLoad() }
            .onFailure { Log.w("SytaNixPanelLoading", "Panel cancellation failed", it) }
        Log.w("SytaNixPanelLoading", "Native panel loading timed out: ${activity.javaClass.simpleName}")
        // The id may arrive under either extra name. A null or blank result hides Retry below.
        val deviceId = activity.intent.getStringExtra("deviceId")
            ?: activity.intent.getStringExtra("devId")
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Hiding every existing child leaves only the overlay visible, rather than stacking it
        // over the stuck panel.
        for (index in 0 until content.childCount) content.getChildAt(index).visibility = View.GONE
        val overlay = activity.layoutInflater
            .inflate(R.layout.device_panel_loading, content, false)
        content.addView(overlay)
        // The spinner is hidden because loading has stopped and only the message and buttons
        // remain.
        overlay.findViewById<View>(R.id.panelLoadingProgress).visibility = View.GONE
        overlay.findViewById<TextView>(R.id.panelLoadingMessage).setText(R.string.main_device_panel_timeout)
        val retry = overlay.findViewById<View>(R.id.panelLoadingRetry)
        retry.visibility = if (deviceId.isNullOrBlank()) View.GONE else View.VISIBLE
        retry.setOnClickListener(DevicePanelOpenListener(activity, retry, deviceId))
        overlay.findViewById<View>(R.id.panelLoadingBack).setOnClickListener { activity.finish() }
    }

    private fun result(
        target: MainSampleListActivity,
        payload: String,
        extra: Map<String, Any?>,
    ) {
        // Shows the menu for the device id first, then redraws that device's row.
        target.showDeviceMenu(payload, extra)
        target.deviceAdapter.refreshItem(payload)
    }

    private fun cancel(
        target: Ref.BooleanRef,
        payload: BleScanPreflight,
        extra: Ref.ObjectRef<Runnable>,
    ) {
        // Posts the stored runnable after 1200 ms only while the flag is still false. Once the
        // flag is set, the delayed step is skipped.
        if (!target.element) payload.handler.postDelayed(extra.element, 1_200L)
    }

    private fun failed(
        target: MainSampleListActivity,
        payload: View,
        extra: View,
    ) {
        // Clears the busy flag and re-enables both views so the user can try again.
        target.busy = false
        payload.isEnabled = true
        extra.isEnabled = true
    }

    private fun refresh(
        target: MainSampleListActivity,
        payload: HomeLoadRequestGate.Request,
        extra: () -> Unit,
    ) {
        // A request that is no longer current is dropped, so its completion callback does not run
        // either.
        if (!target.isCurrentRequest(payload)) return
        target.reloadHome()
        extra()
    }

    private fun opened(
        target: MainSampleListActivity,
        payload: List<HomeBean>?,
        extra: String,
    ) {
        // sortedByDescending on a Boolean key puts true first and keeps the rest in order. For
        // example, homes [A, B(current), C] become [B, A, C], and a null list becomes empty.
        val currentHome = HomeModel.getCurrentHome(target)
        // The current home is searched first.
        target.openDeviceList(
            extra,
            payload.orEmpty().sortedByDescending { it.homeId == currentHome },
            0,
        )
    }

    private fun controlFailed(
        target: (Boolean) -> Unit,
        payload: MainSampleListActivity,
        extra: String?,
    ) {
        // The callback receives false before the toast, so the control is restored first.
        target(false)
        // A non-blank message from the failure is shown. A null or blank one falls back to the
        // generic control-failed string.
        Toast.makeText(
            payload,
            extra?.takeIf(String::isNotBlank) ?: payload.getString(R.string.main_device_control_failed),
            Toast.LENGTH_SHORT,
        ).show()
    }

    private fun retry(
        target: MainSampleListActivity,
        payload: HomeLoadRequestGate.Request,
        extra: LoadCompletionCallback,
    ) {
        // Same gate as refresh: a stale request neither reloads nor calls the completion callback.
        if (!target.isCurrentRequest(payload)) return
        target.reloadHome()
        extra()
    }
}
