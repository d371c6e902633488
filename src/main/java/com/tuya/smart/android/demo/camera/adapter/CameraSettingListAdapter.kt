/*
 * Renders a camera settings screen as one RecyclerView list with three kinds of entry: a device
 * header, titled sections of setting rows, and a remove action. The caller assigns `items`.
 * getItemViewType maps each sealed Item to a view-type constant, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder casts the holder back and fills it. Setting rows are not
 * list items of their own: each section holder rebuilds its own container of rows and dividers on
 * every bind. User actions leave only through the four constructor callbacks, and the touched Row
 * is passed back so the caller can tell which setting changed.
 */
package com.tuya.smart.android.demo.camera.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sytanix.R
import com.tuya.appsdk.sample.resource.DeviceProductIconResolver
import com.tuya.smart.android.demo.camera.databinding.ItemCameraSettingHeaderBinding
import com.tuya.smart.android.demo.camera.databinding.ItemCameraSettingRemoveBinding
import com.tuya.smart.android.demo.camera.databinding.ItemCameraSettingRowBinding
import com.tuya.smart.android.demo.camera.databinding.ItemCameraSettingSectionBinding

class CameraSettingListAdapter(
    private val onEditName: () -> Unit,
    private val onRowClick: (Row) -> Unit,
    private val onSwitchChanged: (Row, Boolean) -> Unit,
    private val onRemove: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This property has no custom setter, so replacing the list does not redraw anything by
     * itself; a notify call on the adapter has to follow.
     */
    var items: List<Item> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed Item, so a new subtype will not compile until it
        // is mapped both here and in onBindViewHolder.
        return when (items[position]) {
            is Item.HeaderItem -> VIEW_TYPE_HEADER
            is Item.SectionItem -> VIEW_TYPE_SECTION
            Item.RemoveItem -> VIEW_TYPE_REMOVE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than header or section falls into the else branch and gets a
        // RemoveHolder.
        return when (viewType) {
            VIEW_TYPE_HEADER -> HeaderHolder(
                ItemCameraSettingHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            VIEW_TYPE_SECTION -> SectionHolder(
                ItemCameraSettingSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> RemoveHolder(
                ItemCameraSettingRemoveBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts assume that the holder was created for the same item kind that sits at this
        // position; a mismatch throws ClassCastException.
        when (val item = items[position]) {
            is Item.HeaderItem -> bindHeader(holder as HeaderHolder, item.value)
            is Item.SectionItem -> bindSection(holder as SectionHolder, item.value)
            Item.RemoveItem -> (holder as RemoveHolder).binding.root.setOnClickListener { onRemove() }
        }
    }

    private fun bindHeader(holder: HeaderHolder, header: Header) {
        val binding = holder.binding
        binding.deviceName.text = header.name
        binding.deviceIcon.setImageResource(
            DeviceProductIconResolver.resolveIconResource(
                binding.root.context,
                header.productId,
                true,
            )
        )
        binding.deviceStatus.setText(
            if (header.online) R.string.ipc_device_online else R.string.ipc_device_offline
        )
        // When online the dot is tinted with the success color, and when offline with the
        // secondary text color.
        binding.deviceStatusDot.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                binding.root.context,
                if (header.online) R.color.ipc_success else R.color.ipc_text_secondary,
            )
        )
        binding.editDeviceName.setOnClickListener { onEditName() }
        // This reads deviceStatus after its setText above, so the spoken description carries the
        // current online or offline string and not the one from a recycled binding.
        binding.root.contentDescription = "${header.name}, ${binding.deviceStatus.text}"
    }

    private fun bindSection(holder: SectionHolder, section: Section) {
        val binding = holder.binding
        binding.sectionTitle.setText(section.titleRes)
        val container = binding.settingsRows
        // Holders are recycled, so the rows and dividers of a previous bind must be cleared here
        // or they would pile up.
        container.removeAllViews()
        section.rows.forEachIndexed { index, row ->
            if (index > 0) {
                val divider = View(container.context)
                divider.setBackgroundColor(
                    ContextCompat.getColor(divider.context, R.color.ipc_divider)
                )
                // The height is the density truncated to whole pixels, with a floor of 1: a
                // density of 0.75 gives 0, which is raised to 1, and 2.625 gives 2.
                val height = container.context.resources.displayMetrics.density.toInt().coerceAtLeast(1)
                divider.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                ).apply {
                    // This is a 16 dp start inset; at density 3.0 it is 48 px.
                    marginStart = (16 * container.context.resources.displayMetrics.density).toInt()
                }
                divider.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                container.addView(divider)
            }

            val rowBinding = ItemCameraSettingRowBinding.inflate(
                LayoutInflater.from(binding.root.context),
                container,
                false,
            )
            val rowView = rowBinding.root
            val title = rowBinding.settingTitle
            val value = rowBinding.settingValue
            val chevron = rowBinding.settingChevron
            val switch = rowBinding.settingSwitch

            title.setText(row.titleRes)
            value.text = row.value
            value.visibility = if (row.value.isBlank()) View.GONE else View.VISIBLE
            chevron.visibility = if (row.trailing == Trailing.ARROW) View.VISIBLE else View.GONE
            switch.visibility = if (row.trailing == Trailing.SWITCH) View.VISIBLE else View.GONE
            // Clearing the listener first means that setting isChecked from row.checked is never
            // reported through onSwitchChanged; only toggles made after the real listener is
            // attached reach the caller.
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = row.checked
            switch.isEnabled = row.enabled
            switch.contentDescription = title.text
            switch.setOnCheckedChangeListener { _, checked -> onSwitchChanged(row, checked) }

            rowView.isEnabled = row.enabled
            // Disabled rows are dimmed to 55% opacity.
            rowView.alpha = if (row.enabled) 1f else 0.55f
            // Only enabled ARROW rows get a listener that calls onRowClick; SWITCH, LABEL and
            // disabled rows get null.
            rowView.isClickable = row.trailing == Trailing.ARROW && row.enabled
            rowView.isFocusable = rowView.isClickable
            rowView.setOnClickListener(
                if (rowView.isClickable) View.OnClickListener { onRowClick(row) } else null
            )
            // The result is the title alone, or "title, value" when the value is not blank, for
            // example "Resolution, HD".
            rowView.contentDescription = buildString {
                append(title.text)
                if (row.value.isNotBlank()) {
                    append(", ")
                    append(row.value)
                }
            }
            container.addView(rowView)
        }
    }

    data class Header(
        val name: String,
        val productId: String?,
        val online: Boolean,
    )

    data class Section(
        val titleRes: Int,
        val rows: List<Row>,
    )

    /**
     * The adapter never reads key; it reaches the caller inside the Row handed to the callbacks.
     * An empty value hides the value text.
     */
    data class Row(
        val key: String,
        val titleRes: Int,
        val trailing: Trailing,
        val value: String = "",
        val checked: Boolean = false,
        val enabled: Boolean = true,
    )

    /**
     * ARROW shows the chevron and makes the row tappable, SWITCH shows the toggle, and LABEL shows
     * neither, leaving only the value text.
     */
    enum class Trailing {
        ARROW,
        SWITCH,
        LABEL,
    }

    sealed interface Item {
        data class HeaderItem(val value: Header) : Item
        data class SectionItem(val value: Section) : Item
        /**
         * RemoveItem is a singleton object, so the when branches match it by equality rather than
         * with an is check.
         */
        data object RemoveItem : Item
    }

    inner class HeaderHolder(val binding: ItemCameraSettingHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    inner class SectionHolder(val binding: ItemCameraSettingSectionBinding) : RecyclerView.ViewHolder(binding.root)

    inner class RemoveHolder(val binding: ItemCameraSettingRemoveBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * These values must stay distinct, because onCreateViewHolder sends every value other than
         * header or section to the remove holder.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_SECTION = 1
        private const val VIEW_TYPE_REMOVE = 2
    }
}
