/*
 * Shows WeatherEnumData lists in a RecyclerView, inflating a WeatherEnumItemBinding row per item
 * and handing each row the checkType callback. The top-level timerFormat turns a nullable
 * sun-timer position into a localized label. It maps positions the same way as the sun timer
 * dialog.
 */
package com.calverex.smart.scene.condition.weather.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.condition.databinding.WeatherEnumItemBinding
import com.calverex.smart.scene.model.condition.WeatherEnumData
import kotlin.math.abs

class WeatherEnumAdapter(private val checkType: (String) -> Unit) :
    ListAdapter<WeatherEnumData, RecyclerView.ViewHolder>(WeatherEnumDataDiff) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast is to WeatherEnumViewHolder, the only holder type onCreateViewHolder builds.
        // The holder also receives the current itemCount.
        val item = getItem(position)
        (holder as WeatherEnumViewHolder).binding(item, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WeatherEnumViewHolder(
            WeatherEnumItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            checkType
        )
    }
}

/**
 * Formats a sun timer offset: 16 is the sun event itself, 1..11 steps of 5 minutes
 * around it, beyond that whole hours.
 */
internal fun timerFormat(context: Context, value: Int?, type: String?): String {
  // A null position yields an empty string instead of a label.
  val sunTimer = value ?: return ""
  return when (sunTimer - 16) {
    0 -> {
      context.getString(if (type == "sunrise") R.string.scene_sunrise_time else R.string.scene_sunset_time)
    }
    in 1..11 -> {
      val format = context.getString(if (type == "sunrise") R.string.scene_sunrise_after_minutes else R.string.scene_sunset_after_minutes)
      String.format(format, (sunTimer - 16) * 5)
    }
    in 12..Int.MAX_VALUE -> {
      val format = context.getString(if (type == "sunrise") R.string.scene_sunrise_after_hours else R.string.scene_sunset_after_hours)
      // sunTimer - 27 is the same as the offset minus 11. For example, position 30 gives 3 hours
      // after.
      String.format(format, sunTimer - 27)
    }
    in -11..-1 -> {
      val format = context.getString(if (type == "sunrise") R.string.scene_sunrise_before_minutes else R.string.scene_sunset_before_minutes)
      val minutes = abs(sunTimer - 16)
      // Position 11 gives an offset of -5, shown as 25 minutes before.
      String.format(format, minutes * 5)
    }
    else -> {
      val format = context.getString(if (type == "sunrise") R.string.scene_sunrise_before_hours else R.string.scene_sunset_before_hours)
      // Position 2 gives an offset of -14, so 3 hours before. Offsets -11..-1 are handled above in
      // five-minute steps.
      String.format(format, abs(sunTimer - 16) - 11)
    }
  }
}
