/*
 * Lists every catalog entry with a live text filter and opens the detail screen for a tapped entry
 * by passing its catalog index. onCreate loads the full list once into items. Each search change
 * filters that list and hands the result to submitItems, which updates the RecyclerView adapter
 * and toggles the empty-state view. The adapter diffs successive lists by catalog index, so
 * filtering changes only the affected rows instead of rebuilding the whole list.
 */
package com.tuya.appsdk.sample.user.info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.sytanix.R
import java.util.Locale

class OpenSourceLicensesActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_CATALOG_INDEX = "open_source_catalog_index"

        /**
         * This lives in the companion but can read the activity's private items and call
         * submitItems, because a companion can reach its class's private members. It must run only
         * after onCreate has assigned adapter and emptyState.
         */
        fun filterLicenses(activity: OpenSourceLicensesActivity, query: String) {
            activity.submitItems(
                if (query.isBlank()) activity.items
                else {
                    // A query of " MIT " becomes "mit" and keeps any entry whose name, license,
                    // summary or source URL contains it in any letter case. A blank query restores
                    // the full list.
                    val normalized = query.trim().lowercase(Locale.ROOT)
                    activity.items.filter { item ->
                        listOf(item.name, item.license, item.summary, item.sourceUrl)
                            .any { it.lowercase(Locale.ROOT).contains(normalized) }
                    }
                }
            )
        }
    }

    private var items: List<OpenSourceLicenseItem> = emptyList()
    private lateinit var adapter: LicenseAdapter
    private lateinit var emptyState: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_open_source_licenses)
        findViewById<MaterialToolbar>(R.id.openSourceToolbar)
            .setNavigationOnClickListener { finish() }

        // A failed load, including a failed entry-count check in the catalog, leaves an empty
        // list, so the count reads zero and the empty state shows.
        items = runCatching { OpenSourceLicenseCatalog.loadLicenses(this) }.getOrElse {
            Toast.makeText(this, R.string.open_source_catalog_unavailable, Toast.LENGTH_LONG).show()
            emptyList()
        }
        findViewById<TextView>(R.id.openSourceCount).text = resources.getQuantityString(
            R.plurals.open_source_component_count,
            items.size,
            items.size
        )

        // emptyState and adapter must be assigned before the first submitItems call below, because
        // that call uses both.
        emptyState = findViewById(R.id.openSourceEmptyState)
        adapter = LicenseAdapter { item ->
            startActivity(
                Intent(this, OpenSourceLicenseDetailActivity::class.java)
                    .putExtra(EXTRA_CATALOG_INDEX, item.catalogIndex)
            )
        }
        findViewById<RecyclerView>(R.id.openSourceList).run {
            layoutManager = LinearLayoutManager(this@OpenSourceLicensesActivity)
            // Inside run, the left side is the RecyclerView's adapter property and the right side
            // is this activity's adapter field.
            adapter = this@OpenSourceLicensesActivity.adapter
            setHasFixedSize(false)
        }
        submitItems(items)

        findViewById<SearchView>(R.id.openSourceSearch).run {
            // This removes the SearchView's default width cap so it can take all the width its
            // layout allows.
            maxWidth = Int.MAX_VALUE
            this.queryHint = getString(R.string.open_source_search_hint)
            // The field stays expanded, and clearFocus keeps the screen from opening with the
            // search field focused.
            setIconifiedByDefault(false)
            clearFocus()
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Text changes already apply the filter, so submit applies the same query again
                // and then drops focus. Returning true marks the event as handled.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    filterLicenses(this@OpenSourceLicensesActivity, query.orEmpty())
                    clearFocus()
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean {
                    filterLicenses(this@OpenSourceLicensesActivity, newText.orEmpty())
                    return true
                }
            })
        }
    }

    private fun submitItems(value: List<OpenSourceLicenseItem>) {
        adapter.submitList(value)
        // The empty state follows the submitted list, so it shows both for an unavailable catalog
        // and for a query with no matches.
        emptyState.isVisible = value.isEmpty()
    }

    private class LicenseAdapter(
        private val onClick: (OpenSourceLicenseItem) -> Unit
    ) : ListAdapter<OpenSourceLicenseItem, LicenseAdapter.Holder>(DIFF_CALLBACK) {

        init {
            // Stable ids come from catalogIndex, which is unique per entry because each entry
            // comes from a different asset line.
            setHasStableIds(true)
        }

        override fun getItemId(position: Int): Long = getItem(position).catalogIndex.toLong()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_item_open_source_license, parent, false)
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = getItem(position)
            holder.nameView.text = item.name
            holder.summaryView.text = item.summary.ifEmpty {
                holder.itemView.context.getString(R.string.open_source_no_description)
            }
            // An empty version uses the unknown-version text, and any other version is formatted
            // into the badge string.
            holder.versionView.text =
                if (item.version.isEmpty()) holder.itemView.context.getString(R.string.open_source_version_unknown)
                else holder.itemView.context.getString(R.string.open_source_version_badge, item.version)
            holder.licenseView.text = item.license.ifEmpty {
                holder.itemView.context.getString(R.string.open_source_license_fallback)
            }
            holder.sourceView.text = item.sourceUrl
            // This reads licenseView.text after the fallback was set above, so the accessibility
            // description never carries an empty license.
            holder.itemView.contentDescription = holder.itemView.context.getString(
                R.string.open_source_item_accessibility,
                item.name,
                holder.licenseView.text
            )
            // The listener is set again on each bind, so a recycled row opens the entry it now
            // shows.
            holder.itemView.setOnClickListener {
                onClick(item)
            }
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val nameView: TextView = itemView.findViewById(R.id.openSourceItemName)
            val summaryView: TextView = itemView.findViewById(R.id.openSourceItemSummary)
            val versionView: TextView = itemView.findViewById(R.id.openSourceItemVersion)
            val licenseView: TextView = itemView.findViewById(R.id.openSourceItemLicense)
            val sourceView: TextView = itemView.findViewById(R.id.openSourceItemSource)
        }

        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<OpenSourceLicenseItem>() {
                // Rows are the same entry when their catalog indexes match, and data-class
                // equality then decides whether the row needs rebinding.
                override fun areItemsTheSame(
                    oldItem: OpenSourceLicenseItem,
                    newItem: OpenSourceLicenseItem
                ): Boolean = oldItem.catalogIndex == newItem.catalogIndex

                override fun areContentsTheSame(
                    oldItem: OpenSourceLicenseItem,
                    newItem: OpenSourceLicenseItem
                ): Boolean = oldItem == newItem
            }
        }
    }
}
