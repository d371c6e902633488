/*
 * When the view is created, two ArcherContainer lists are built. The main list comes from
 * PersonalCellsMerger's merge and goes on the page's recycler view. The toolbar list is read
 * straight from its JSON file, with no custom cells, and goes on the action bar's menu. Both
 * containers stay in fields so activity results reach them. Outside code calls onEnter and
 * onLeave, which record page cost and then relay the tab change to every listener registered with
 * PersonalCenterTabListenerManager.
 */
package com.calverex.smart.personal.center.plug.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.PersonalCellsMerger
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.center.plug.PersonalCenterPageCost
import com.calverex.smart.personal.center.plug.PersonalCenterTabListenerManager
import com.calverex.smart.personal.center.plug.databinding.PersonalCenterFragmentBinding

/**
 * The personal center tab's page: the cells of the merged personal center config
 * (personal_center_config_list.json, or the config service's file) laid out by the archer
 * container; its toolbar's menu shows the toolbar cells of personal_center_toolbar_config_list.json
 * in a row. The tab getter tells it when its tab is entered and left.
 */
class PersonalCenterFragment : Fragment() {

    /**
     * Null until onCreateView runs, so the result forwarding below does nothing before then.
     */
    private var container: ArcherContainer? = null

    /**
     * The toolbar menu's list, set at the same time as container.
     */
    private var toolbar: ArcherContainer? = null

    companion object {
        @JvmStatic
        fun newInstance(): PersonalCenterFragment = PersonalCenterFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the parent here, because the root is returned to the fragment framework,
        // which adds it.
        val binding = PersonalCenterFragmentBinding.inflate(inflater, container, false)
        // requireContext throws if the fragment is detached, so the merge is only done while the
        // fragment is attached.
        val cells = PersonalCellsMerger().merge(requireContext())
        // No layout manager is passed, so setLayoutManager is never called for the main list.
        this.container = ArcherContainer(
            requireActivity(),
            this,
            cells.cellConfigList,
            cells.customCells,
            cells.customShows
        ).apply { attachToRecyclerView(binding.recyclerView) }
        val menu = binding.actionBarLayout.rvMenu
        // The empty custom-cell and show lists mean the toolbar replaces no built-in cell and adds
        // no show rule; its layout manager is horizontal and not reversed.
        toolbar = ArcherContainer(
            requireActivity(),
            this,
            ArcherConfigJsonLoader("personal_center_toolbar_config_list.json", "").readJsonConfig(),
            listOf(),
            listOf(),
            LinearLayoutManager(menu.context, RecyclerView.HORIZONTAL, false)
        ).apply { attachToRecyclerView(menu) }
        return binding.root
    }

    /**
     * The page-cost entry is recorded before the tab listeners are told; each listener receives
     * this fragment.
     */
    fun onEnter() {
        PersonalCenterPageCost.onEnter()
        PersonalCenterTabListenerManager.onTabEnter(this)
    }

    /**
     * Mirrors onEnter, but listeners get no fragment when the tab is left.
     */
    fun onLeave() {
        PersonalCenterPageCost.onLeave()
        PersonalCenterTabListenerManager.onTabLeave()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The superclass handles the result first, then each list gets the same request code,
        // result code and data.
        super.onActivityResult(requestCode, resultCode, data)
        container?.onActivityResult(requestCode, resultCode, data)
        toolbar?.onActivityResult(requestCode, resultCode, data)
    }
}
