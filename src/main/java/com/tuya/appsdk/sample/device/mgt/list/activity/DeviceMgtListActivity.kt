/*
 * The screen keeps its rows in `devices`, a list DeviceAdapter holds by reference. showDevices
 * therefore refills that same list in place and notifies the adapter. refreshList reads the
 * current home id and asks ThingHomeSdk for the home's detail. It then switches to the UI thread
 * to show the devices, or an empty-state text that depends on how the read ended. Clicks, the
 * resume refresh and row taps go through DeviceMgtClickListener, DeviceMgtRunnable and
 * DeviceMgtUnitFunction objects, each built with this activity and an integer. handleItem turns a
 * tapped position into a device id for DeviceMgtControlActivity.
 */
package com.tuya.appsdk.sample.device.mgt.list.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.sytanix.R
import com.tuya.appsdk.sample.device.mgt.control.activity.DeviceMgtControlActivity
import com.tuya.appsdk.sample.resource.HomeModel
import devicelist.DeviceMgtClickListener
import devicelist.DeviceMgtRunnable
import devicelist.DeviceMgtUnitFunction

/**
 * The current home's devices; a tapped one opens its management screen (remove or reset). The
 * list is read again each time the screen comes back, and on its refresh action.
 */
class DeviceMgtListActivity : AppCompatActivity() {
    /**
     * The list is public so handleItem can read it. The adapter holds this same object, so it must
     * be changed in place and never replaced.
     */
    val devices = mutableListOf<DeviceBean>()
    private lateinit var adapter: DeviceAdapter
    private lateinit var emptyView: TextView
    private lateinit var loadingView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_mgt_list_activity)
        emptyView = findViewById(R.id.deviceMgtListEmpty)
        loadingView = findViewById(R.id.deviceMgtListLoading)
        // The adapter gets the list before any load, so the screen starts with no rows until the
        // first read.
        adapter = DeviceAdapter(devices, DeviceMgtUnitFunction(this, 0))
        findViewById<RecyclerView>(R.id.deviceMgtList).apply {
            layoutManager = LinearLayoutManager(this@DeviceMgtListActivity)
            adapter = this@DeviceMgtListActivity.adapter
        }
        findViewById<View>(R.id.deviceMgtListBack).setOnClickListener(DeviceMgtClickListener(this, 1))
        findViewById<View>(R.id.deviceMgtListAction).setOnClickListener(DeviceMgtClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // A device removed or reset on its management screen leaves the list when it comes back.
        window.decorView.post(DeviceMgtRunnable(this, 0))
    }

    /** The refresh action reads the home's devices again. */
    fun onActionClick() = refreshList(true)

    /** Reads the current home's devices; with no current home, or a failed read, the list is empty. */
    fun refreshList(showLoading: Boolean) {
        val homeId = HomeModel.getCurrentHome(this)
        // A home id of 0 counts as no current home. The list is cleared and the text asks to pick
        // a home, without any request.
        if (homeId == 0L) return showDevices(emptyList(), R.string.main_select_home_first)
        // A quiet refresh also hides a loading view left visible by an earlier call.
        loadingView.visibility = if (showLoading) View.VISIBLE else View.GONE
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                // A null bean or a null device list shows as empty, with the no-devices text.
                runOnUiThread { showDevices(bean?.deviceList.orEmpty(), R.string.main_no_devices) }
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                // A failed read also clears any devices shown before.
                runOnUiThread { showDevices(emptyList(), R.string.device_mgt_load_failed) }
            }
        })
    }

    private fun showDevices(list: List<DeviceBean>, emptyText: Int) {
        // The answer can arrive after the screen is closing or gone; then no view or list is
        // touched.
        if (isFinishing || isDestroyed) return
        loadingView.visibility = View.GONE
        devices.clear()
        devices.addAll(list)
        adapter.notifyDataSetChanged()
        // The text is set even for a non-empty list but shown only when the list is empty. For
        // example, a failed read shows the load-failed text.
        emptyView.setText(emptyText)
        emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    class DeviceAdapter(
        private val devices: List<DeviceBean>,
        private val onItemClick: (Int) -> Any?,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_main_sheet_action, parent, false),
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val device = devices[position]
            (holder.itemView as TextView).text = device.name ?: device.devId
            // The position is read when the row is tapped, not when it was bound, so it stays
            // right after refreshes. It can be -1 (no position), which handleItem's getOrNull
            // turns away.
            holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = devices.size
    }

    companion object {
        /** Opens the management screen of the device at [position]; a stale position is ignored. */
        @JvmStatic
        fun handleItem(activity: DeviceMgtListActivity, position: Int) {
            // getOrNull returns null for any out-of-range position, -1 included, so a tap that
            // lands during a refresh opens nothing.
            val device = activity.devices.getOrNull(position) ?: return
            activity.startActivity(
                Intent(activity, DeviceMgtControlActivity::class.java).putExtra("deviceId", device.devId),
            )
        }
    }
}
