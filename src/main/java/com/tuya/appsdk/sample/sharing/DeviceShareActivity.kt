/*
 * Lists the devices of the current home so the user can pick one to share. onCreate wires the
 * toolbar, list and pull-to-refresh, then calls loadDevices, which asks the SDK for the home's
 * details and replaces the adapter's list. The result switches between the list and an empty view.
 * Tapping a row opens DeviceShareOptionsActivity with the device id, name and this activity's home
 * id.
 */
package com.tuya.appsdk.sample.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.MaterialToolbar
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.appsdk.sample.resource.DeviceProductIconResolver
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.smart.android.demo.camera.CameraUtils

class DeviceShareActivity : AppCompatActivity() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var deviceListView: RecyclerView
    private lateinit var emptyView: View

    /**
     * Read once, on first use in loadDevices, so a change of current home while this screen is
     * open is not seen here.
     */
    private val homeId by lazy {
        HomeModel.getCurrentHome(this)
    }

    /**
     * Built when the activity is constructed; the lambda reads homeId only when a row is tapped,
     * and a null name is passed as "".
     */
    private val adapter = DeviceAdapter { device ->
        startActivity(
            DeviceShareOptionsActivity.createIntent(
                this,
                device.devId,
                device.name.orEmpty(),
                homeId,
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.device_share_activity)

        findViewById<MaterialToolbar>(R.id.deviceShareToolbar).setNavigationOnClickListener {
            finish()
        }

        refreshLayout = findViewById(R.id.deviceShareRefresh)
        deviceListView = findViewById(R.id.deviceShareList)
        emptyView = findViewById(R.id.deviceShareEmpty)

        deviceListView.layoutManager = LinearLayoutManager(this)
        deviceListView.adapter = adapter

        refreshLayout.setColorSchemeResources(R.color.auth_primary)
        refreshLayout.setProgressBackgroundColorSchemeResource(R.color.auth_card)
        refreshLayout.setOnRefreshListener { loadDevices() }
        // Setting the spinner by hand shows it for the first load, since the refresh listener
        // fires only on a user swipe.
        refreshLayout.isRefreshing = true

        loadDevices()
    }

    /**
     * Each call creates a new home instance and request; both callbacks stop the spinner, so a
     * swipe during a load ends whenever either reply comes back.
     */
    private fun loadDevices() {
        ThingHomeSdk
            .newHomeInstance(homeId)
            .getHomeDetail(
                object : IThingHomeResultCallback {
                    override fun onSuccess(homeBean: HomeBean?) {
                        // A null home or a null device list becomes an empty list, which hides the
                        // list and shows the empty view.
                        val devices = homeBean?.deviceList.orEmpty()
                        refreshLayout.isRefreshing = false
                        adapter.devices = devices
                        // The whole list was replaced, so the adapter is told everything changed
                        // rather than given item-level updates.
                        adapter.notifyDataSetChanged()
                        deviceListView.isVisible = devices.isNotEmpty()
                        emptyView.isVisible = devices.isEmpty()
                    }

                    // On failure the previous list and view visibility are left as they were; only
                    // a short toast is shown.
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        refreshLayout.isRefreshing = false
                        Toast.makeText(
                            this@DeviceShareActivity,
                            R.string.device_share_load_failed,
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                }
            )
    }

    class DeviceAdapter(
        @JvmField val onDeviceClick: (DeviceBean) -> Unit,
    ) : RecyclerView.Adapter<DeviceAdapter.Holder>() {

        /**
         * Replaced wholesale by loadDevices; whoever sets it must call notifyDataSetChanged
         * afterwards.
         */
        var devices: List<DeviceBean> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.device_share_item_device, parent, false)
            )
        }

        override fun getItemCount(): Int = devices.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val device = devices[position]
            // A null or blank name falls back to the device id, so each row shows some label.
            holder.nameText.text = device.name?.takeIf { it.isNotBlank() } ?: device.devId
            holder.detailText.setText(
                if (device.isOnline) R.string.device_share_online_hint
                else R.string.device_share_offline_hint
            )
            // Offline devices have their icon dimmed to 45% opacity.
            holder.icon.alpha = if (device.isOnline) 1f else 0.45f

            val supportedProduct = DeviceProductIconResolver.isSupportedProduct(device.productId)
            // A device counts as a camera if either its product id or its device id says so.
            val cameraDevice = DeviceProductIconResolver.isCameraProduct(device.productId) ||
                CameraUtils.isIpcDevice(device.devId)
            holder.icon.setImageResource(
                DeviceProductIconResolver.resolveIconResource(
                    holder.icon.context,
                    device.productId,
                    cameraDevice,
                )
            )
            // Supported products and cameras get the custom icon background; all others get the
            // default one.
            holder.iconContainer.setBackgroundResource(
                if (supportedProduct || cameraDevice) R.drawable.home_device_icon_background_custom
                else R.drawable.home_device_icon_background
            )

            // A new listener is set on every bind with the bound device, so a recycled holder acts
            // on the device it now shows.
            holder.itemView.setOnClickListener(DeviceShareClickListener(0, this, device))
        }

        /**
         * Looks up the row's views once per inflated layout, not on every bind.
         */
        class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val iconContainer: View = itemView.findViewById(R.id.deviceShareIconContainer)
            val icon: ImageView = itemView.findViewById(R.id.deviceShareItemIcon)
            val nameText: TextView = itemView.findViewById(R.id.deviceShareItemName)
            val detailText: TextView = itemView.findViewById(R.id.deviceShareItemDetail)
        }
    }
}
