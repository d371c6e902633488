/*
 * Lets the user link a litter-box device from the current home to a camera, or, in manage mode,
 * review and remove that link. onCreate reads the camera id and mode from the intent, wires the
 * list, then calls loadDevices. loadDevices fetches the home detail through the home SDK, keeps
 * devices whose normalized product key is a litter-box key, and passes the result to
 * onCandidatesLoaded. Tapping a row runs selectDevice, which saves the binding through
 * CameraLitterBoxBindingManager and closes the screen; outside manage mode it first opens the
 * device panel. The adapter's selectedDevId marks the currently bound device with a check.
 */
package com.tuya.smart.android.demo.camera

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.tuya.appsdk.sample.resource.DeviceProductIconResolver
import com.tuya.appsdk.sample.resource.HomeModel
import com.tuya.smart.android.demo.camera.databinding.ActivityCameraLitterBoxBindingBinding
import com.tuya.smart.android.demo.camera.databinding.ItemCameraLitterBoxBindingBinding

class CameraLitterBoxBindingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCameraLitterBoxBindingBinding
    /**
     * Read from the "cameraDeviceId" extra; a missing value becomes empty and is caught by the
     * blank check in onCreate.
     */
    private lateinit var cameraDevId: String
    /**
     * Decides the toolbar title, whether the remove button shows, and whether picking a device
     * opens its panel.
     */
    private var manageMode = false
    /**
     * Built at construction with a reference to selectDevice, so every row click routes back into
     * this activity.
     */
    private val adapter = DeviceAdapter(::selectDevice)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraLitterBoxBindingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cameraDevId = intent.getStringExtra("cameraDeviceId").orEmpty()
        manageMode = intent.getBooleanExtra(EXTRA_MANAGE, false)
        // Returning here means no views are wired and no home request is made without a camera id.
        if (cameraDevId.isBlank()) { finish(); return }

        binding.toolbarView.setTitle(
            if (manageMode) R.string.ipc_linked_litter_box else R.string.ipc_select_litter_box,
        )
        binding.toolbarView.setNavigationOnClickListener { finish() }
        binding.deviceList.layoutManager = LinearLayoutManager(this)
        binding.deviceList.adapter = adapter
        binding.swipeRefresh.setColorSchemeColors(0)
        binding.swipeRefresh.setProgressBackgroundColorSchemeColor(0)
        binding.swipeRefresh.setOnRefreshListener(::loadDevices)
        // Shown only in manage mode and only when the resolved state already holds a bound device
        // id.
        binding.removeBinding.visibility = if (
            manageMode && CameraLitterBoxBindingManager.resolveState(this, cameraDevId).binding?.deviceId != null
        ) View.VISIBLE else View.GONE
        // The toast text depends on whether a stored binding exists at click time; the binding is
        // then cleared by saving null, and the screen closes.
        binding.removeBinding.setOnClickListener {
            Toast.makeText(
                this,
                if (CameraLitterBoxBindingManager.loadBinding(this, cameraDevId) != null) R.string.trusty_disconnect else R.string.ipc_no_home_devices,
                Toast.LENGTH_SHORT,
            ).show()
            CameraLitterBoxBindingManager.saveBinding(this, cameraDevId, null)
            finish()
        }
        loadDevices()
    }

    private fun loadDevices() {
        // The pull-to-refresh spinner is dropped at once; the separate loading indicator shows
        // progress until onCandidatesLoaded hides it.
        binding.swipeRefresh.isRefreshing = false
        binding.loadingIndicator.visibility = View.VISIBLE
        binding.emptyState.visibility = View.GONE
        val homeId = HomeModel.getCurrentHome(this)
        // A home id of zero or below counts as no current home, so a failure is reported without
        // calling the SDK.
        if (homeId <= 0L) {
            onCandidatesLoaded(Result.failure(IllegalStateException(getString(R.string.ipc_unable_load_devices))))
            return
        }

        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean?) {
                // A null bean or device list yields an empty list, which shows the empty state.
                val devices = bean?.deviceList.orEmpty().filter {
                    DeviceProductIconResolver.litterBoxProductKeys.contains(
                        CameraLitterBoxBindingManager.normalizeKey(it.productId),
                    )
                }
                onCandidatesLoaded(Result.success(devices))
            }

            // The error code is unused; onCandidatesLoaded only reveals the empty state on
            // failure.
            override fun onError(code: String?, error: String?) {
                onCandidatesLoaded(
                    Result.failure(IllegalStateException(error ?: getString(R.string.ipc_unable_load_devices))),
                )
            }
        })
    }

    private fun onCandidatesLoaded(result: Result<List<DeviceBean>>) {
        binding.loadingIndicator.visibility = View.GONE
        result.onSuccess { devices ->
            adapter.selectedDevId = CameraLitterBoxBindingManager.resolveState(this, cameraDevId).binding?.deviceId
            adapter.submitList(devices)
            binding.emptyState.visibility = if (devices.isEmpty()) View.VISIBLE else View.GONE
        }.onFailure {
            binding.emptyState.visibility = View.VISIBLE
        }
    }

    private fun selectDevice(device: DeviceBean) {
        val cameraId = cameraDevId
        // Applies the same product-key test as loadDevices; this local shadows the view-binding
        // field.
        val binding = DeviceProductIconResolver.litterBoxProductKeys.contains(
            CameraLitterBoxBindingManager.normalizeKey(device.productId),
        )
        if (!binding) {
            Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_SHORT).show()
            return
        }
        CameraLitterBoxBindingManager.saveBinding(
            this,
            cameraId,
            CameraLitterBoxBindingManager.Binding(device.devId, device.name.orEmpty()),
        )
        adapter.selectedDevId = device.devId
        // Needed because selectedDevId lives outside the list items, so submitting a list would
        // not rebind rows to move the check.
        adapter.notifyDataSetChanged()
        // Both branches close the screen; outside manage mode the device panel opens first.
        if (manageMode) finish() else {
            CameraLitterBoxBindingManager.openDevicePanel(this, device.devId)
            finish()
        }
    }

    /**
     * Renders candidate devices and reports taps through onClick; selectedDevId is set by the
     * activity before each redraw.
     */
    class DeviceAdapter(
        private val onClick: (DeviceBean) -> Unit,
    ) : ListAdapter<DeviceBean, DeviceAdapter.Holder>(DiffCallback) {
        var selectedDevId: String? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemCameraLitterBoxBindingBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val device = getItem(position)
            with(holder.binding) {
                productIcon.setImageResource(
                    DeviceProductIconResolver.resolveIconResource(
                        root.context,
                        device.productId,
                        false,
                    ),
                )
                // A null or blank device name falls back to the generic litter-box label.
                deviceName.text = device.name?.takeIf { it.isNotBlank() } ?: root.context.getString(R.string.ipc_cat_litter_box)
                deviceStatus.setText(if (device.isOnline) R.string.ipc_device_online else R.string.ipc_device_offline)
                // One colour is shared by the status text and the status dot, so both follow the
                // online flag.
                val color = ContextCompat.getColor(
                    root.context,
                    if (device.isOnline) R.color.ipc_success else R.color.ipc_text_secondary,
                )
                deviceStatus.setTextColor(color)
                statusDot.backgroundTintList = ColorStateList.valueOf(color)
                selectedCheck.visibility = if (selectedDevId == device.devId) View.VISIBLE else View.GONE
                root.setOnClickListener { onClick(device) }
            }
        }

        /**
         * Items match by devId; contents match when devId, name and online flag are all equal.
         */
        object DiffCallback : DiffUtil.ItemCallback<DeviceBean>() {
            override fun areItemsTheSame(oldItem: DeviceBean, newItem: DeviceBean): Boolean = oldItem.devId == newItem.devId
            override fun areContentsTheSame(oldItem: DeviceBean, newItem: DeviceBean): Boolean =
                oldItem.devId == newItem.devId && oldItem.name == newItem.name && oldItem.isOnline == newItem.isOnline
        }

        inner class Holder(val binding: ItemCameraLitterBoxBindingBinding) : RecyclerView.ViewHolder(binding.root)
    }

    private companion object {
        /**
         * Intent extra key for manage mode; when absent, the screen runs in selection mode.
         */
        const val EXTRA_MANAGE = "manage"
    }
}
