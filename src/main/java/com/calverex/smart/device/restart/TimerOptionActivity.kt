/*
 * Edits a seven-character string of repeat days, one list row per day. The loops char array is
 * shared with DayAdapter, which reads it and writes it. Row i takes its label from days[i] and its
 * check mark from loops[i]. A tap flips loops[i] and redraws only that row. The edited string
 * leaves the screen only through onBackPressed, as a RESULT_OK intent.
 */
package com.calverex.smart.device.restart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.restart.databinding.ActivityTimerRemarkBinding
import com.calverex.smart.device.restart.databinding.PanelListChooseClockDayBinding
import com.calverex.stencil.base.activity.BaseActivity

/**
 * The restart timer's repeat days, Sunday first: a tap turns a day on or off, and Back hands the
 * days ("device_timer_loop", "0100010") to the timer page.
 */
class TimerOptionActivity : BaseActivity() {
    /**
     * These are in the same order as loops, index for index, so row i names the day whose flag is
     * loops[i]. The size of this array also sets how many rows the list has.
     */
    private val days = intArrayOf(
        com.sytanix.R.string.weekday7, com.sytanix.R.string.weekday1, com.sytanix.R.string.weekday2,
        com.sytanix.R.string.weekday3, com.sytanix.R.string.weekday4, com.sytanix.R.string.weekday5,
        com.sytanix.R.string.weekday6
    )
    private lateinit var loops: CharArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTimerRemarkBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        setTitle(getString(R.string.remote_reboot_timer_exec_time))
        setDisplayHomeAsUpEnabled()
        // An extra that is missing or not exactly seven characters becomes all days off. This way
        // loops always has one entry per row. For example, "011" opens with no day marked.
        loops = (intent.getStringExtra("device_timer_loop")?.takeIf { it.length == 7 } ?: "0000000").toCharArray()
        binding.rvChooseClockDay.layoutManager = LinearLayoutManager(this)
        binding.rvChooseClockDay.adapter = DayAdapter()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK, Intent().putExtra("device_timer_loop", String(loops)))
        finish()
    }

    override fun getPageName(): String = "TimerOptionActivity"

    private inner class DayHolder(val item: PanelListChooseClockDayBinding) : RecyclerView.ViewHolder(item.root)

    private inner class DayAdapter : RecyclerView.Adapter<DayHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DayHolder(PanelListChooseClockDayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = days.size

        override fun onBindViewHolder(holder: DayHolder, position: Int) {
            holder.item.tvWeekday.setText(days[position])
            // INVISIBLE, rather than GONE, keeps the mark's space, so a row's layout does not
            // shift as its day is toggled.
            holder.item.ivChoose.visibility = if (loops[position] == '1') View.VISIBLE else View.INVISIBLE
            holder.item.root.setOnClickListener {
                // The holder's position is read at tap time, not when the row was bound, so the
                // flag that flips belongs to the row now shown.
                val at = holder.bindingAdapterPosition
                loops[at] = if (loops[at] == '1') '0' else '1'
                notifyItemChanged(at)
            }
        }
    }
}
