/*
 * Dispatches main-screen clicks by an integer action code fixed at construction, opening the
 * device list, a home picker, sharing, scenes, profile, help, a mini app, firmware upgrades and
 * store pages. Code 2 runs a Bluetooth preflight before running MainPageAction 5, sharing state
 * with the activity's BleScanPreflight. It runs the action directly when Bluetooth is unusable or
 * a scan succeeded within 30 s, and reports failure during a cooldown. Otherwise it starts a
 * numbered scan request whose timeout, callback and stop objects share refs. Several codes first
 * reject a current home id of 0.
 */
package com.tuya.appsdk.sample.main

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.sytanix.R
import com.cyrifen.smart.miniappclient.ThingMiniAppClient
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.home.newHome.NewHomeActivity
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.scene.SceneManagementActivity
import com.tuya.appsdk.sample.sharing.DeviceShareActivity
import com.tuya.appsdk.sample.user.info.EditProfileActivity
import com.tuya.appsdk.sample.user.info.HelpFeedbackActivity
import com.tuya.appsdk.sample.user.info.UserInfoActivity
import kotlin.jvm.internal.Ref

class MainSampleClickListener(
    private val action: Int,
    private val activity: MainSampleListActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> activity.showDeviceSection(MainSampleListActivity.DeviceSection.OWNED)
            1 -> {
                // With no homes the picker would be empty, so the user is sent to home creation
                // instead.
                if (activity.homes.isEmpty()) {
                    activity.startActivity(Intent(activity, NewHomeActivity::class.java))
                } else {
                    val currentHomeId = HomeModel.getCurrentHome(activity)
                    // Each home becomes a sheet row; only the row whose id equals the current home
                    // id is marked active and gets the current-home description, and a null name
                    // falls back to the no-home string.
                    val activeActions = activity.homes.map { home ->
                        MainSampleListActivity.BottomSheetAction(
                            title = home.name ?: activity.getString(R.string.main_no_home),
                            description = home.takeIf { it.homeId == currentHomeId }
                                ?.let { activity.getString(R.string.main_current_home) },
                            iconRes = R.drawable.ic_main_home,
                            active = home.homeId == currentHomeId,
                            action = HomeSelectAction(activity, home),
                        )
                    }
                    // The manage-home row is always appended after the home rows, so two homes
                    // give a three-row sheet.
                    activity.showBottomSheet(
                        activity.getString(R.string.main_select_home),
                        activity.getString(R.string.main_select_home_description),
                        activeActions + MainSampleListActivity.BottomSheetAction(
                            title = activity.getString(R.string.main_manage_home),
                            description = activity.getString(R.string.main_manage_home_description),
                            iconRes = R.drawable.ic_profile_settings,
                            action = HomePickerManagementAction(activity),
                        ),
                    )
                }
            }
            // When checkHomeId fails the user goes to home creation and no preflight starts.
            2 -> if (!HomeModel.checkHomeId(activity)) {
                activity.startActivity(Intent(activity, NewHomeActivity::class.java))
            } else {
                val preflight = activity.bleScanPreflight
                val openAction = MainPageAction(5, activity)
                val context = preflight.activity
                val token = preflight.state
                // A request already in flight or a visible preflight dialog makes the click do
                // nothing, so repeated taps start no second scan.
                if (token.activeRequestId == null && preflight.dialog?.isShowing != true) {
                    val nowMillis = SystemClock.elapsedRealtime()
                    // cooldownUntil is set 30 s ahead when a request ends with error 6, so clicks
                    // inside that window show failure 6 again without scanning.
                    if (nowMillis < token.cooldownUntil) {
                        preflight.showFailure(6)
                    } else {
                        val manager = context.getSystemService(BluetoothManager::class.java)
                        val adapter = manager?.adapter
                        // On Android 12 and later the scan and connect permissions are checked;
                        // older versions check fine location instead.
                        val requiredPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            listOf(
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT,
                            )
                        } else {
                            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                        val hasPermissions = requiredPermissions.all {
                            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                        }
                        // Without an adapter, the permissions or Bluetooth switched on, no scan is
                        // attempted: the remembered ready time is cleared and the action runs
                        // directly.
                        if (adapter == null || !hasPermissions || !adapter.isEnabled) {
                            token.lastReadyAt = null
                            openAction.invoke()
                        } else {
                            val lastOpenedAt = token.lastReadyAt
                            // A recent success is reused: ready at 10_000 and clicked at 25_000
                            // gives 15_000, inside 0 until 30_000, so no scan; a negative gap
                            // falls outside the range and rescans.
                            if (lastOpenedAt != null &&
                                nowMillis - lastOpenedAt in 0L until 30_000L
                            ) {
                                openAction.invoke()
                            } else {
                                val scanner = adapter.bluetoothLeScanner
                                // No LE scanner means no scan is possible, so the action runs
                                // directly.
                                if (scanner == null) {
                                    openAction.invoke()
                                } else {
                                    // activeRequestId was already checked null above, so a new id
                                    // is taken here: counter 4 becomes 5 and is stored as both
                                    // counter and active id, letting results for any other id be
                                    // dropped later.
                                    val requestId = if (token.activeRequestId == null) {
                                        (token.requestCounter + 1).also {
                                            token.requestCounter = it
                                            token.activeRequestId = it
                                        }
                                    } else {
                                        null
                                    }
                                    if (requestId != null) {
                                        // callbackHandled and the two ObjectRefs are shared by the
                                        // timeout task, scan callback and stop action, so each can
                                        // reach the others; both refs are filled before anything
                                        // is executed.
                                        val callbackHandled = Ref.BooleanRef()
                                        val callbackRef = Ref.ObjectRef<ScanCallback>()
                                        val timeoutRef = Ref.ObjectRef<Runnable?>()
                                        timeoutRef.element = BleScanTimeoutTask(
                                            requestId,
                                            0,
                                            scanner,
                                            preflight,
                                            openAction,
                                            callbackHandled,
                                            timeoutRef,
                                            callbackRef,
                                        )
                                        callbackRef.element = BleScanPreflightCallback(
                                            requestId,
                                            scanner,
                                            preflight,
                                            openAction,
                                            callbackHandled,
                                            timeoutRef,
                                            callbackRef,
                                        )
                                        // The preflight's cancelAction is replaced with a stop
                                        // action bound to this request id and the same shared
                                        // refs.
                                        preflight.cancelAction = BleScanStopAction(
                                            requestId,
                                            scanner,
                                            preflight,
                                            openAction,
                                            callbackHandled,
                                            timeoutRef,
                                            callbackRef,
                                        )
                                        // The task handed to the preflight's executor carries the
                                        // same request id, scanner, action and shared refs as the
                                        // stored timeout task.
                                        preflight.executor.execute(
                                            BleScanTimeoutTask(
                                                requestId,
                                                scanner,
                                                preflight,
                                                openAction,
                                                callbackHandled,
                                                callbackRef,
                                                timeoutRef,
                                            ),
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                val homeId = HomeModel.getCurrentHome(activity)
                // A current home id of 0 means no home is selected, so sharing is refused with a
                // toast.
                if (homeId == 0L) {
                    Toast.makeText(activity, R.string.main_select_home_first, Toast.LENGTH_SHORT).show()
                } else {
                    activity.startActivity(Intent(activity, DeviceShareActivity::class.java).putExtra("home_id", homeId))
                }
            }
            // Unlike sharing, scenes open even when the current home id is 0; the id is passed as
            // is.
            4 -> activity.startActivity(Intent(activity, SceneManagementActivity::class.java).putExtra("home_id", HomeModel.getCurrentHome(activity)))
            5 -> activity.onProfileShortcutClick()
            6 -> activity.startActivity(Intent(activity, HelpFeedbackActivity::class.java))
            7 -> activity.refreshData(refreshRemote = false, trigger = true)
            8 -> activity.startActivity(Intent(activity, EditProfileActivity::class.java))
            9 -> activity.startActivity(Intent(activity, UserInfoActivity::class.java))
            10 -> {
                val currentHomeId = HomeModel.getCurrentHome(activity)
                if (currentHomeId == 0L) {
                    Toast.makeText(activity, R.string.main_select_home_first, Toast.LENGTH_SHORT).show()
                } else {
                    val homeArgument = currentHomeId.toString()
                    // The current home id becomes the ownerId query parameter of the mini app URL.
                    val appUrl = "godzilla://YOUR_MINI_APP_ID/pages/pets/index?ownerId=$homeArgument"
                    // Any exception from the cast, the home sync or opening the mini app ends in
                    // one failure toast, including the check failing when syncCurrentHome returns
                    // false.
                    runCatching {
                        val application = activity.application as BaseApplication
                        val homeName = activity.currentHomeButton.text?.toString()
                        check(application.syncCurrentHome(currentHomeId, homeName))
                        ThingMiniAppClient.getInstance().openMiniApp(activity, appUrl)
                    }.onFailure {
                        Toast.makeText(
                            activity,
                            R.string.main_pet_management_open_failed,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
            11 -> activity.onAccountActionClick()
            12 -> {
                val relationId = HomeModel.getCurrentHome(activity)
                if (relationId == 0L) {
                    Toast.makeText(activity, R.string.main_select_home_first, Toast.LENGTH_SHORT).show()
                } else {
                    runCatching {
                        // The upgrade list gets the current home id as a string under relationId;
                        // anything it throws becomes a toast.
                        DeviceOtaListActivity.gotoDeviceUpgradeListActivity(
                            activity,
                            Bundle().apply {
                                putString(
                                    "relationId",
                                    relationId.toString(),
                                )
                            },
                        )
                    }.onFailure {
                        Toast.makeText(
                            activity,
                            R.string.device_upgrade_open_failed,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            }
            // The two store codes differ only in the MainPageAction code and the opening message
            // given to openStore.
            13 -> activity.openStore(MainPageAction(6, activity), R.string.main_store_opening_jd)
            14 -> activity.openStore(MainPageAction(3, activity), R.string.main_store_opening_tmall)
            // Goes back only when the store WebView exists and has history; otherwise the click
            // does nothing.
            15 -> activity.storeWebView?.takeIf(WebView::canGoBack)?.goBack()
            else -> activity.loadStorePage(activity.storeUrl)
        }
    }
}
