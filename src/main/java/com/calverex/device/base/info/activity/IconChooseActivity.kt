/*
 * Flattens the handed-in product image beans into rows: a title, then one row for each URL. Beans
 * whose URL list is null or empty are skipped. A four-span grid gives titles the full width and
 * icons one span each, so icons sit four to a line under their title. The span lookup, the view
 * type and the binding all tell titles from icons by whether the row is a String.
 */
package com.calverex.device.base.info.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.device.base.info.databinding.PanelActivityChooseIconBinding
import com.calverex.device.base.info.databinding.PanelRecycleItemChooseItemBinding
import com.calverex.device.base.info.databinding.PanelRecycleItemIconsTitleBinding
import com.calverex.smart.device.edit.bean.ProductImageBean
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Lists the product's cloud icons (handed in as "data_intent"), a title row per group. Tapping an
 * icon finishes with result code 8 and its URL in "url", which the edit screen's view model reads.
 */
class IconChooseActivity : BaseActivity() {
    companion object {
        const val RESULT_FROM_CLOUD = 8
        private const val SPAN = 4
        private const val TYPE_TITLE = 0
        private const val TYPE_ICON = 1
    }

    /** Title rows (String) and icon rows (URL, as a one-item list) in display order. */
    private val rows = ArrayList<Any>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PanelActivityChooseIconBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val beans = intent.getSerializableExtra("data_intent") as? ArrayList<ProductImageBean>
        beans?.forEach { bean ->
            val urls = bean.urlList ?: return@forEach
            if (urls.isEmpty()) return@forEach
            // A bean without a name still gets a title row, shown as empty text.
            rows.add(bean.name ?: "")
            // Each URL is wrapped in a one-item list. A bare String would be taken for a title by
            // every is-String check.
            urls.forEach { rows.add(listOf(it)) }
        }
        val layoutManager = GridLayoutManager(this, SPAN)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // For example, a bean with five URLs gives a full-width title, then a line of 4 icons
            // and a line of 1.
            override fun getSpanSize(position: Int): Int = if (rows[position] is String) SPAN else 1
        }
        binding.rvRecyclerIcon.layoutManager = layoutManager
        binding.rvRecyclerIcon.adapter = IconAdapter()
    }

    private fun choose(url: String) {
        setResult(RESULT_FROM_CLOUD, Intent().putExtra("url", url))
        finish()
    }

    private inner class IconAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int): Int =
            if (rows[position] is String) TYPE_TITLE else TYPE_ICON

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view: View = if (viewType == TYPE_TITLE) {
                PanelRecycleItemIconsTitleBinding.inflate(inflater, parent, false).root
            } else {
                PanelRecycleItemChooseItemBinding.inflate(inflater, parent, false).root
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            if (row is String) {
                PanelRecycleItemIconsTitleBinding.bind(holder.itemView).tvIconCategory.text = row
            } else {
                // Unwraps the one-item list that onCreate built around the URL.
                val url = (row as List<*>)[0] as String
                val item = PanelRecycleItemChooseItemBinding.bind(holder.itemView)
                item.sdPanelChooseIcon.setImageURI(url)
                // The URL is captured on each bind, so a recycled holder always reports the URL of
                // its current row.
                holder.itemView.setOnClickListener { choose(url) }
            }
        }

        override fun getItemCount(): Int = rows.size
    }
}
