/*
 * Hosts the room settings screens in a navigation graph and reloads the room configuration when a
 * child page reports a change. The graph is inflated in code so its start destination can be set
 * and the intent extras passed in as its arguments. RoomSettingViewModel holds the home and room
 * ids, which onActivityResult uses to fetch the config again and to mark the room as updated.
 */
package com.calverex.smart.family.room

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.navigation.findNavController
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.room.viewmodel.RoomSettingViewModel
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class RoomSettingActivity : BaseActivity() {

    private val roomSettingViewModel: RoomSettingViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_room_setting)
        initNavigation()
    }

    private fun initNavigation(){
        val host = findNavController(R.id.nav_host_room_setting_fragment)
        host.navInflater.inflate(R.navigation.family_room_setting_navigation).apply {
            setStartDestination(R.id.fragment_room_setting)
            // Passing intent.extras here makes the launching extras the start fragment's
            // arguments.
            host.setGraph(this, intent.extras)
        }
        // Result 5 is set on every launch, before any child page returns.
        setResult(5)
    }

    override fun getPageName(): String = RoomSettingActivity::class.java.simpleName

    override fun initSystemBarColor() {
        val color = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1)
        CommonUtil.initSystemBarColor(this, color, true, !ThingTheme.isDarkColor(color))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only resultCode is checked, so a 0x0011 result triggers the reload for any requestCode.
        when(resultCode){
            RESULT_ROOM_SETTING_INFO_CHANGE -> {
                roomSettingViewModel.getRoomConfig(roomSettingViewModel.getHomeId(),roomSettingViewModel.getRoomId())
                // Records that the room changed after the config was requested again.
                roomSettingViewModel.setRoomUpdate(true)
                L.d(pageName, "onActivityResult:homeId:${roomSettingViewModel.getHomeId()},roomId:${roomSettingViewModel.getRoomId()}")
            }
            else ->{

            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object{
        /**
         *  房间信息变更
         */
        const val RESULT_ROOM_SETTING_INFO_CHANGE = 0x0011
    }
}
