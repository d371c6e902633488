/*
 * Fills a RecyclerView with one full-width themed button per text entry, all of the same fixed
 * height, and reports a tap as that entry's index through a settable callback.
 */
package com.calverex.smart.widget.common.action_sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingButton

class OptionsAdapter(
    private val context: Context,
    private val options: List<CharSequence?>,
    private val isAllCaps: Boolean = false
) : RecyclerView.Adapter<OptionsAdapter.OptionViewHolder>() {
    class OptionViewHolder(val optionView: ThingButton) : RecyclerView.ViewHolder(optionView)

    /**
     * Computed once per adapter as the theme's "T6.h" dimension plus 32, then converted from dp to
     * pixels; for example, a T6.h of 16 gives 48dp.
     */
    private val optionHeight: Int =
        ThingThemeUtil.dp2px(context, ThingTheme.getDimen("T6.h") + 32.0f)

    /**
     * While null, taps do nothing; the click lambda reads this field at tap time, so it can be
     * assigned after rows are bound.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val title = options[position]
        holder.optionView.isAllCaps = isAllCaps
        holder.optionView.text = title
        // The lambda captures the position from this bind call, so a tap reports that index.
        holder.optionView.setOnClickListener {
            onItemClickListener?.invoke(
                position
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.thing_common_actionsheet_option_button,
            parent, false
        ) as ThingButton
        // Replaces the inflated layout's params so every row gets the same computed height.
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            optionHeight
        )
        return OptionViewHolder(view)
    }
}
