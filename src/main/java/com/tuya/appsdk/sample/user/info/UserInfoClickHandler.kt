/*
 * Handles every clickable row of UserInfoActivity through one listener class, with the action code
 * chosen at construction. The actions are a searchable timezone picker, closing the screen,
 * binding a phone or email account, copying the user ID, changing the password and managing
 * logged-in devices; any other code asks to confirm account deactivation. The picker wires
 * together an adapter, a search watcher, a show listener and a SceneConfirmationToggle in mode 2,
 * which sends the chosen zone to the SDK.
 */
package com.tuya.appsdk.sample.user.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.sharing.ShareDialogShowListener
import java.time.ZoneId
import java.util.TimeZone

class UserInfoClickHandler(
    private val activity: UserInfoActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // java.time zone IDs need API 26, so older devices use the TimeZone list instead;
                // both lists are sorted alphabetically so their order is stable.
                val timeZoneIds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ZoneId.getAvailableZoneIds().sorted()
                } else {
                    TimeZone.getAvailableIDs().sorted()
                }
                val uiActivity = activity
                // The currently displayed zone text is passed to the adapter and to the show
                // listener as the current selection.
                val currentValue = uiActivity.timezoneValue.text.toString()
                val sheet = BottomSheetDialog(uiActivity)
                // Inflated with no parent because the sheet becomes its container through
                // setContentView.
                val content = uiActivity.layoutInflater.inflate(
                    R.layout.account_bottom_sheet_timezone,
                    null
                )
                val list = content.findViewById<RecyclerView>(R.id.timezoneList)
                val empty = content.findViewById<TextView>(R.id.tvTimezoneEmpty)
                val adapter = UserInfoActivity.TimezoneAdapter(
                    timeZoneIds,
                    currentValue,
                    SceneConfirmationToggle(uiActivity, sheet, 2)
                )
                list.layoutManager = LinearLayoutManager(uiActivity)
                list.adapter = adapter
                val search = content.findViewById<TextView>(R.id.etTimezoneSearch)
                search.addTextChangedListener(
                    TimezoneSearchWatcher(adapter, empty)
                )
                sheet.setContentView(content)
                sheet.setOnShowListener(
                    ShareDialogShowListener(sheet, list, timeZoneIds, currentValue, uiActivity)
                )
                sheet.show()
            }

            1 -> activity.finish()
            // The binding screen receives the account type as an extra; actions 2 and 3 differ
            // only in that value.
            2 -> activity.startActivity(
                Intent(activity, AccountBindingActivity::class.java)
                    .putExtra("account_type", "phone")
            )

            3 -> activity.startActivity(
                Intent(activity, AccountBindingActivity::class.java)
                    .putExtra("account_type", "email")
            )

            4 -> {
                // A missing user or uid becomes an empty string, and a blank one makes the click
                // do nothing.
                val uid = ThingHomeSdk.getUserInstance().user?.uid.orEmpty()
                if (uid.isNotBlank()) {
                    (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText("UID", uid))
                    Toast.makeText(activity, R.string.account_uid_copied, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            5 -> activity.startActivity(Intent(activity, ChangePasswordActivity::class.java))
            6 -> activity.startActivity(Intent(activity, MultiDeviceLoginActivity::class.java))
            else -> {
                // While a deactivation is in progress, a second confirmation is not offered.
                if (!activity.deactivating) {
                    val dialog = MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.account_deactivate_confirm_title)
                        .setMessage(R.string.account_deactivate_confirm_message)
                        .setNegativeButton(R.string.common_cancel, null)
                        .setPositiveButton(
                            R.string.account_deactivate_confirm,
                            ProfileDialogClickListener(activity, 2)
                        )
                        .create()
                    // The colour listener runs on show because an AlertDialog's buttons do not
                    // exist until then.
                    dialog.setOnShowListener(
                        ErrorButtonColorListener(dialog, activity, 1)
                    )
                    dialog.show()
                }
            }
        }
    }
}
