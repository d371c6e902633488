/*
 * Hosts the room management navigation graph for one home and shares one activity-scoped
 * RoomManagerViewModel among its pages. The home id extra is stored in the model only when
 * positive, and the whole intent extras bundle becomes the graph's start arguments. A page may
 * register a touch hook that sees each touch before the activity does and can consume it.
 */
package com.calverex.smart.family.roomwithtag

import android.os.Bundle
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The room management of a home ("homeId" extra): the room list first, then the pages it opens
 * (sort, tags), sharing one [RoomManagerViewModel].
 */
class RoomWithTagManagerActivity : BaseActivity() {

    private val roomManagerViewModel: RoomManagerViewModel by viewModels()
    private var viewDispatchTouchEvent: ViewDispatchTouchEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_room_with_tag_manager)
        // A missing, zero or negative id leaves the model's home id as it was.
        intent.getLongExtra("homeId", 0L).let { if (it > 0) roomManagerViewModel.homeId = it }
        val host = findNavController(R.id.nav_host_room_manage_fragment)
        host.setGraph(host.navInflater.inflate(R.navigation.family_room_manage_navigation), intent.extras)
    }

    fun setViewDispatchTouchEvent(event: ViewDispatchTouchEvent?) {
        viewDispatchTouchEvent = event
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (viewDispatchTouchEvent?.dispatchTouchEvent(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getPageName(): String = RoomWithTagManagerActivity::class.java.simpleName
}
