/*
 * Dispatches taps on the profile settings rows by actionId: most ids open a utility page or start
 * an activity, while a few run multi-step flows that keep state on ProfileSettingsActivity. The
 * device-notification row stamps lastDeviceNotificationOpenAt to throttle taps. The cache row sets
 * cacheClearInProgress and hands a CacheClearTask to AppCacheCleaner.executor, and
 * ProfileUiCallback later undoes the busy state. Any id outside 0 to 11 builds a temperature-unit
 * bottom sheet whose cards call TemperatureUnitAction.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.cyrifen.smart.miniappclient.ThingMiniAppClient
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.BaseApplication
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.appsdk.sample.ui.DialogShowListener
import com.tuya.appsdk.sample.ui.SytaNixOption

/**
 * Click handler for the rows of [ProfileSettingsActivity]; [actionId] selects the row action.
 */
class ProfileSettingsClickListener(
    val activity: ProfileSettingsActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (actionId) {
            0 -> activity.openUtilityPage("more")
            1 -> {
                // runCatching covers both the SDK start and the routing, so an exception from
                // either opens the notification_fallback page instead of crashing.
                val failed = runCatching {
                    (activity.application as BaseApplication).initializeIfConsented()
                    UrlRouter.execute(UrlBuilder(activity, "push_setting"))
                }.isFailure
                if (failed) {
                    activity.openUtilityPage("notification_fallback")
                }
            }
            2 -> {
                val now = SystemClock.elapsedRealtime()
                val lastOpen = activity.lastDeviceNotificationOpenAt
                // Ignore repeated taps within one second
                if (lastOpen == null || now - lastOpen >= 1000L) {
                    // A current home id of zero or below counts as no home: only an explanatory
                    // dialog shows and the timestamp stays unset, so the next tap is not
                    // throttled.
                    val currentHome = HomeModel.getCurrentHome(activity)
                    if (currentHome <= 0L) {
                        MaterialAlertDialogBuilder(activity, 0)
                            .setTitle(R.string.profile_settings_device_notifications)
                            .setMessage(R.string.profile_settings_device_notifications_no_home)
                            .setPositiveButton(android.R.string.ok, null)
                            .show()
                    } else {
                        // The stamp is written before the attempt so that taps during it are
                        // throttled, and it is cleared again on failure so the user can retry at
                        // once; for example, a tap at 5000 ms blocks further taps until 6000 ms.
                        activity.lastDeviceNotificationOpenAt = now
                        val failure = runCatching {
                            val sdkApplication = activity.application as BaseApplication
                            // check turns a false result from syncCurrentHome into an
                            // IllegalStateException, so a failed home sync lands in the same
                            // failure path as an exception from openMiniApp.
                            check(sdkApplication.syncCurrentHome(currentHome, null))
                            ThingMiniAppClient.getInstance().openMiniApp(activity, "godzilla://YOUR_MINI_APP_ID/pages/home/index")
                        }.exceptionOrNull()
                        if (failure != null) {
                            activity.lastDeviceNotificationOpenAt = null
                            Log.w("ProfileSettings", "Unable to open device notification management", failure)
                            MaterialAlertDialogBuilder(activity, 0)
                                .setTitle(R.string.profile_settings_device_notifications)
                                .setMessage(R.string.profile_settings_device_notifications_failed)
                                .setPositiveButton(android.R.string.ok, null)
                                .show()
                        }
                    }
                }
            }
            3 -> {
                // The in-progress flag makes taps do nothing while a clear is running;
                // ProfileUiCallback with request id 1 resets it and re-enables the row once the
                // main-thread pass finishes.
                if (!activity.cacheClearInProgress) {
                    activity.cacheClearInProgress = true
                    activity.cacheClearCount++
                    val clearCacheRow = activity.findViewById<View>(R.id.rowSettingsClearCache)
                    clearCacheRow.isEnabled = false
                    activity.cacheValue.setText(R.string.profile_settings_clearing_cache)
                    val onComplete = ProfileUiCallback(activity, clearCacheRow, 1)
                    // The task gets the application context for its Glide, file and preference
                    // work, while the activity and the row travel only inside onComplete.
                    val applicationContext = activity.applicationContext
                    AppCacheCleaner.executor.execute(CacheClearTask(applicationContext, onComplete))
                }
            }
            4 -> activity.openUtilityPage("network")
            5 -> activity.finish()
            6 -> activity.openUtilityPage("privacy")
            7 -> activity.openUtilityPage("agreements")
            8 -> activity.openUtilityPage("about")
            // Logout needs confirmation: cancel just dismisses, and only the positive button hands
            // off to ProfileDialogClickListener.
            9 -> MaterialAlertDialogBuilder(activity, 0)
                .setMessage(R.string.main_logout_confirm)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.user_logout, ProfileDialogClickListener(activity, 0))
                .show()
            10 -> activity.startActivity(Intent(activity, LanguageSettingsActivity::class.java))
            11 -> activity.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            else -> {
                val user = ThingHomeSdk.getUserInstance().user
                // Unit 1 marks Celsius and 2 marks Fahrenheit; with no signed-in user the value
                // falls back to 1, and any other value leaves neither option selected.
                val tempUnit = user?.tempUnit ?: 1
                val title = activity.getString(R.string.profile_settings_temperature)
                val description = activity.getString(R.string.profile_settings_temperature_description)
                val celsiusSelected = tempUnit == 1
                // Each option's action receives whether that option is already selected, together
                // with the unit it stands for, 1 or 2.
                val celsius = SytaNixOption(
                    activity.getString(R.string.profile_settings_celsius),
                    "\u00b0C",
                    celsiusSelected,
                    TemperatureUnitAction(celsiusSelected, 1, activity)
                )
                val fahrenheitSelected = tempUnit == 2
                val options = listOf(
                    celsius,
                    SytaNixOption(
                        activity.getString(R.string.profile_settings_fahrenheit),
                        "\u00b0F",
                        fahrenheitSelected,
                        TemperatureUnitAction(fahrenheitSelected, 2, activity)
                    )
                )
                val sheet = activity.layoutInflater.inflate(R.layout.home_bottom_sheet_actions, null)
                sheet.findViewById<TextView>(R.id.tvSheetTitle).text = title
                val subtitleView = sheet.findViewById<TextView>(R.id.tvSheetSubtitle)
                subtitleView.text = description
                // The subtitle row collapses when the description is null or blank rather than
                // leaving an empty gap.
                subtitleView.visibility = if (!description.isNullOrBlank()) View.VISIBLE else View.GONE
                val container: ViewGroup = sheet.findViewById<LinearLayout>(R.id.sheetActionContainer)
                val dialog = BottomSheetDialog(activity)
                for (option in options) {
                    val card = activity.layoutInflater
                        .inflate(R.layout.home_item_bottom_sheet_action, container, false) as MaterialCardView
                    val icon = card.findViewById<ImageView>(R.id.imgSheetActionIcon)
                    val optionTitle = option.title
                    val optionSubtitle = option.subtitle
                    val selected = option.selected
                    icon.setImageResource(R.drawable.ic_profile_temperature)
                    card.findViewById<TextView>(R.id.tvSheetActionTitle).text = optionTitle
                    val optionSubtitleView = card.findViewById<TextView>(R.id.tvSheetActionSubtitle)
                    optionSubtitleView.text = optionSubtitle
                    // Cards hide blank subtitles the same way, and the chevron is hidden on every
                    // card.
                    optionSubtitleView.visibility = if (optionSubtitle.isBlank()) View.GONE else View.VISIBLE
                    card.findViewById<View>(R.id.imgSheetActionCheck).visibility = if (selected) View.VISIBLE else View.GONE
                    card.findViewById<View>(R.id.imgSheetActionChevron).visibility = View.GONE
                    card.isSelected = selected
                    if (selected) {
                        // The selected card's 2 dp outline is converted to pixels by display
                        // density and truncated, e.g. 2 × 2.75 = 5.5 becomes 5 px.
                        card.strokeWidth = (2 * activity.resources.displayMetrics.density).toInt()
                    }
                    card.isEnabled = true
                    card.alpha = 1.0f
                    // The accessibility label reads the title, then the subtitle, then the
                    // selected string only for the current unit, each joined by a comma and a
                    // space.
                    val contentDescription = StringBuilder()
                    contentDescription.append(optionTitle)
                    contentDescription.append(", ")
                    contentDescription.append(optionSubtitle)
                    if (selected) {
                        contentDescription.append(", ")
                        contentDescription.append(activity.getString(R.string.main_selected))
                    }
                    card.contentDescription = contentDescription.toString()
                    card.setOnClickListener {
                        // The sheet is dismissed before the option's action runs, so it is already
                        // closing when the action takes effect.
                        dialog.dismiss()
                        option.onClick.invoke()
                    }
                    container.addView(card)
                }
                // The sheet view is set as content only after every card has been added to its
                // container.
                dialog.setContentView(sheet)
                dialog.setOnShowListener(DialogShowListener(dialog, 0))
                dialog.show()
            }
        }
    }
}
