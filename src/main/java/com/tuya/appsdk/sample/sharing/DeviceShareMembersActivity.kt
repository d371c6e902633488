/*
 * Shows the users a device is shared with and lets each of them be managed. onCreate wires the
 * toolbar, the swipe-to-refresh layout and the list, then calls loadMembers, whose result fills
 * MemberAdapter and switches between the list and the empty view. Tapping a row or its button
 * opens a dialog of actions for that member. Validity updates report to UpdateValidityCallback and
 * removals to RemoveMemberCallback, and both reload the list on success. The refresh spinner is
 * shared state: it is turned on before each load and turned off by either outcome of loadMembers.
 */
package com.tuya.appsdk.sample.sharing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.sytanix.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.share.IDeviceShareManager
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean
import com.calverex.smart.device.share.bean.SharedUserInfoListBean
import com.calverex.smart.device.sharedevice.sdk.IThingDeviceShareManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import java.util.Date
import java.util.Locale

class DeviceShareMembersActivity : AppCompatActivity() {
    private val deviceName by lazy { intent.getStringExtra(Companion.EXTRA_DEVICE_NAME) }
    /**
     * The intent is read on the first use of value; the result is null if the extra is absent.
     */
    @JvmField
    val deviceId = lazy { intent.getStringExtra(Companion.EXTRA_DEVICE_ID) }
    val subtitle by lazy { intent.getStringExtra(Companion.EXTRA_SUBTITLE) }
    lateinit var refreshLayout: SwipeRefreshLayout
    lateinit var membersList: RecyclerView
    lateinit var emptyView: View
    @JvmField
    val shareManager: Lazy<IDeviceShareManager> = lazy { createShareManager() }
    @JvmField
    val thingShareManager: Lazy<IThingDeviceShareManager> = lazy { ThingHomeSdk.getDeviceShareManager() }

    private fun createShareManager(): IDeviceShareManager = DeviceBusinessDataManager.getInstance().deviceShareManager
    /**
     * Created while the activity is constructed, before onCreate runs; every row tap passes its
     * member to showMemberActions.
     */
    val adapter = MemberAdapter(::showMemberActions)

    fun displayName(bean: SharedUserInfoExtBean): String {
        // Picks the first non-blank value of memberName, name, username and mobile, and otherwise
        // falls back to a generic label; for example, a blank memberName with name "Sam" gives
        // "Sam".
        return bean.memberName?.takeIf { it.isNotBlank() }
            ?: bean.name?.takeIf { it.isNotBlank() }
            ?: bean.username?.takeIf { it.isNotBlank() }
            ?: bean.mobile?.takeIf { it.isNotBlank() }
            ?: getString(R.string.device_share_member)
    }

    private fun showMemberActions(bean: SharedUserInfoExtBean) {
        // The order of these options must match the rows 0, 1 and 2 that ShareMembersDialogListener
        // handles.
        val options = arrayOf(
            getString(R.string.device_share_valid_forever),
            getString(R.string.device_share_set_expiration),
            getString(R.string.device_share_remove),
        )
        // The dialog title uses the same name as the list row, so the user can see which member is
        // affected.
        MaterialAlertDialogBuilder(this)
            .setTitle(displayName(bean))
            .setItems(options, ShareMembersDialogListener(this, bean, 0))
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    fun loadMembers() {
        // Both callbacks turn the spinner off, so every caller may turn it on before calling this.
        shareManager.value.queryDeviceSharedUserList(deviceId.value, 1, 1, 50, object : Business.ResultListener<SharedUserInfoListBean> {
            override fun onSuccess(response: BusinessResponse?, bean: SharedUserInfoListBean?, msg: String?) {
                refreshLayout.isRefreshing = false
                // A null bean or a null list counts as no members, so the empty view is shown
                // instead of the list.
                val data = bean?.list.orEmpty()
                adapter.members = data
                membersList.visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
                emptyView.visibility = if (data.isNotEmpty()) View.GONE else View.VISIBLE
            }

            override fun onFailure(response: BusinessResponse?, bean: SharedUserInfoListBean?, msg: String?) {
                refreshLayout.isRefreshing = false
                // The list already on screen is kept; only a message appears, and the server's
                // text is used when it is not blank.
                Toast.makeText(
                    this@DeviceShareMembersActivity,
                    response?.errorMsg?.takeIf { it.isNotBlank() }
                        ?: getString(R.string.device_share_members_load_failed),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        })
    }

    private fun updateMemberValidity(bean: SharedUserInfoExtBean, whole: Boolean, reset: Int) {
        // Validity window in seconds: from now until one year later
        val fromTime = System.currentTimeMillis() / 1_000L
        // 31,536,000 is 365 days of 86,400 seconds, so leap days are not counted.
        val toTime = fromTime + 31_536_000L
        // The outcome goes to UpdateValidityCallback, which reloads the list after a successful
        // update.
        shareManager.value.updateDeviceShareValidity(deviceId.value, bean.shareUserId, whole, fromTime, toTime, reset, UpdateValidityCallback(this))
    }

    private fun removeMember(bean: SharedUserInfoExtBean) {
        // The outcome goes to RemoveMemberCallback, which reloads the list after a successful
        // removal.
        shareManager.value.removeDeviceShareByShareDevId(deviceId.value, bean.shareUserId, bean.shareId, 1, RemoveMemberCallback(this))
    }

    /**
     * The adapter is an inner class so that rows can use the activity's displayName and getString.
     */
    inner class MemberAdapter(@JvmField val onManage: (SharedUserInfoExtBean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var members: List<SharedUserInfoExtBean> = emptyList()
            set(value) {
                field = value
                // Every assignment redraws all rows, because nothing is compared item by item.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.device_share_item_member, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val bean = members[position]
            val holder = holder as Holder
            val name = displayName(bean)
            // The avatar is the first character of the trimmed name in upper case; for example, "
            // anna" gives "A". "P" is used only when the trimmed name is empty.
            val avatar = name.trim().firstOrNull()?.toString()?.uppercase(Locale.ROOT) ?: "P"
            holder.avatarText.text = avatar
            holder.nameText.text = name
            // A non-blank username is preferred, then the mobile number even if it is blank, and
            // an empty string when both are null.
            holder.accountText.text = bean.username?.takeIf { it.isNotBlank() } ?: bean.mobile ?: ""
            // A date is shown only for shareMode 1 with a positive endTime; Date takes the value
            // as milliseconds since the epoch and formats it at medium length in the default
            // locale.
            val validity = if (bean.shareMode == 1 && bean.endTime != null && bean.endTime > 0) {
                val date = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(Date(bean.endTime))
                getString(R.string.device_share_valid_until, date)
            } else {
                getString(R.string.device_share_valid_forever)
            }
            holder.validityText.text = validity
            // The button and the whole row both open the same actions dialog.
            holder.removeButton.setOnClickListener { onManage(bean) }
            holder.itemView.setOnClickListener { onManage(bean) }
        }

        override fun getItemCount(): Int = members.size

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val avatarText: TextView = view.findViewById(R.id.shareMemberAvatar)
            val nameText: TextView = view.findViewById(R.id.shareMemberName)
            val accountText: TextView = view.findViewById(R.id.shareMemberAccount)
            val validityText: TextView = view.findViewById(R.id.shareMemberValidity)
            val removeButton: MaterialButton = view.findViewById(R.id.shareMemberRemove)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_share_members_activity)
        val toolbar = findViewById<MaterialToolbar>(R.id.shareMembersToolbar)
        toolbar.title = getString(R.string.device_share_management)
        toolbar.subtitle = subtitle
        toolbar.setNavigationOnClickListener { finish() }
        refreshLayout = findViewById(R.id.shareMembersRefresh)
        membersList = findViewById(R.id.shareMembersList)
        emptyView = findViewById(R.id.shareMembersEmpty)
        // The add control from the layout is hidden, so this screen only manages members who
        // already exist.
        findViewById<View>(R.id.shareMembersAdd).visibility = View.GONE
        membersList.layoutManager = LinearLayoutManager(this)
        membersList.adapter = adapter
        refreshLayout.setColorSchemeResources(R.color.auth_primary)
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.auth_card)
        refreshLayout.setOnRefreshListener { loadMembers() }
        // The spinner is turned on by hand because the first load is not started by a swipe;
        // loadMembers turns it off when the result arrives.
        refreshLayout.isRefreshing = true
        loadMembers()
    }

    companion object {
        private const val EXTRA_DEVICE_ID = "deviceId"
        private const val EXTRA_DEVICE_NAME = "deviceName"
        private const val EXTRA_SUBTITLE = "subtitle"

        /** Opens the members of one device's shares; the device name stands under the title. */
        fun createIntent(context: Context, deviceId: String, deviceName: String, homeId: Long): Intent =
            Intent(context, DeviceShareMembersActivity::class.java)
                .putExtra(EXTRA_DEVICE_ID, deviceId)
                .putExtra(EXTRA_DEVICE_NAME, deviceName)
                .putExtra(EXTRA_SUBTITLE, deviceName)
                .putExtra("home_id", homeId)
    }
}
