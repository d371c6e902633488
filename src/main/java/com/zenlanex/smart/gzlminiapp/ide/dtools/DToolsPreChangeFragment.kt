/*
 * Shows a list of mini apps, each with a checkbox bound to its goPre flag. createContentView
 * inflates the layout, confirms the empty-state text and the recycler view are present, and stores
 * the binding that onViewCreated needs. onViewCreated observes the view model's preChangeList and,
 * on each emission, either builds a fresh MyAdapter over the list or shows the empty text.
 * Checkbox changes go to a CheckedChangeHandler built with the row's item and this fragment.
 */
package com.zenlanex.smart.gzlminiapp.ide.dtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.CheckedChangeHandler
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.more.FunctionObserver
import com.zenlanex.smart.gzlminiapp.databinding.DtoolsLayoutPreChangeBinding
import com.sytanix.R

class DToolsPreChangeFragment : DToolsBaseFragment() {

    var binding4: DtoolsLayoutPreChangeBinding? = null
    var adapter: MyAdapter? = null

    override fun createContentView(container: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dtools_layout_pre_change, container, false)
        // missingId is reassigned before each lookup, so leaving the run block early keeps the ID
        // of the first view not found for the exception below.
        var missingId = R.id.dtools_pre_empty
        run {
            val titleText: TextView = ViewBindings.a(missingId, view) ?: return@run
            missingId = R.id.recycler_view
            val itemList: RecyclerView = ViewBindings.a(missingId, view) ?: return@run
            val layout = view as FrameLayout
            binding4 = DtoolsLayoutPreChangeBinding.bind(layout)
            return layout
        }
        // a required child view is missing from the layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding4 must already have been set by createContentView; the !! throws if it is still
        // null.
        with(binding4!!) {
            itemList.layoutManager = LinearLayoutManager(context)
            val preChangeList = this@DToolsPreChangeFragment.viewModel.preChangeList
            // A null list counts as size 0, so null and empty both hide the list and show the
            // title text; a list of 3 items shows 3 rows instead.
            preChangeList.observe(this@DToolsPreChangeFragment, FunctionObserver(10) { datas: ArrayList<DToolsPreChangeData>? ->
                if (datas?.size ?: 0 > 0) {
                    // datas is non-null here because its size was above 0; each non-empty emission
                    // replaces the previous adapter rather than updating it.
                    adapter = MyAdapter(datas!!)
                    itemList.adapter = adapter
                    itemList.visibility = View.VISIBLE
                    titleText.visibility = View.GONE
                } else {
                    itemList.visibility = View.GONE
                    titleText.visibility = View.VISIBLE
                }
            })
        }
    }

    override fun getTitle(): String? {
        return context?.resources?.getString(R.string.dtools_miniapp_go_pre)
    }

    inner class MyAdapter(datas: ArrayList<DToolsPreChangeData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = datas
        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            (holder as MyViewHolder).apply {
                nameView.text = item.miniAppName
                // A null goPre shows the box unchecked.
                checkBox.isChecked = item.goPre ?: false
                // The listener is replaced on every bind so a recycled row reports changes for the
                // item now at this position.
                checkBox.setOnCheckedChangeListener(CheckedChangeHandler(3, item, this@DToolsPreChangeFragment))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dtools_item_pre_change, parent, false))
        }

        inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val nameView: TextView = view.findViewById(R.id.tv_miniapp_name)
            val checkBox: CheckBox = view.findViewById(R.id.checkbox_pre_change)
        }
    }

}
