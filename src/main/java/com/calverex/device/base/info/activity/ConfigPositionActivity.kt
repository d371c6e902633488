/*
 * Reads the current home's id from the relation service, loads that home's rooms once into rooms,
 * and shows them through RoomAdapter. When there are no rooms, it shows the empty hint instead. A
 * tap calls choose, which asks the home plugin to add the device to that room. Only the success
 * callback sets the result and finishes the page. An error shows a tip and leaves the page open
 * for another tap.
 */
package com.calverex.device.base.info.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.databinding.PanelActivityConfigDevicePostionBinding
import com.calverex.device.base.info.databinding.PanelRecyclerItemRoomBinding
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The "dev_config_position" page: the current home's rooms. Tapping one moves the device
 * ("intent_devid") into it and finishes with RESULT_OK, the room's id in "intent_action_roomid" and
 * its name in "intent_action_roomname", which the edit screen's position cell reads.
 */
class ConfigPositionActivity : BaseActivity() {

    /**
     * Filled once in onCreate and only read by the adapter afterwards, so the adapter is never
     * notified of changes.
     */
    private val rooms = ArrayList<RoomBean>()

    override fun getPageName(): String = "CONFIG_POSITION"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PanelActivityConfigDevicePostionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the relation service is missing, the home id falls back to 0.
        val homeId = MicroServiceManager.getInstance()
            .findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name)
            ?.currentGid ?: 0L
        // If the plugin, its data instance or the room list is null, rooms stays empty and the
        // no-room hint is shown on the next line.
        PluginManager.service(IThingHomePlugin::class.java)?.dataInstance
            ?.getHomeRoomList(homeId)?.let { rooms.addAll(it) }
        // The hint's visibility is decided once, right after loading, and is not updated later.
        binding.llNoRoom.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
        binding.rvRecyclerRooms.layoutManager = LinearLayoutManager(this)
        binding.rvRecyclerRooms.adapter = RoomAdapter()
    }

    private fun choose(room: RoomBean) {
        // A missing extra gives a null devId, which is passed on to addDevice unchanged.
        val devId = intent.getStringExtra("intent_devid")
        // If the home plugin service is missing, nothing happens: no request is sent, no result is
        // set and the page stays open.
        PluginManager.service(IThingHomePlugin::class.java)?.newRoomInstance(room.roomId)
            ?.addDevice(devId, object : IResultCallback {
                override fun onError(code: String, error: String) {
                    NetworkErrorHandler.showErrorTip(this@ConfigPositionActivity, code, error)
                }

                // The result is set before finish so that the caller receives RESULT_OK together
                // with both room extras.
                override fun onSuccess() {
                    setResult(Activity.RESULT_OK, Intent()
                        .putExtra("intent_action_roomid", room.roomId)
                        .putExtra("intent_action_roomname", room.name))
                    finish()
                }
            })
    }

    private inner class RoomAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                PanelRecyclerItemRoomBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val room = rooms[position]
            PanelRecyclerItemRoomBinding.bind(holder.itemView).tvRoomName.text = room.name
            // The click listener captures this row's room, and each rebind of a recycled holder
            // replaces it with the current row's room.
            holder.itemView.setOnClickListener { choose(room) }
        }

        override fun getItemCount(): Int = rooms.size
    }
}
