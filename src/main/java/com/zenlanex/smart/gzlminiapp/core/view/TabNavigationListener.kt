/*
 * Moves the tab view pager when a bottom navigation item is chosen, using the item's position in
 * the menu as the page index. It tells the mini app about the switch only when the page actually
 * changes and the app is not a sub package.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.view.MenuItem
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenlanex.smart.gzlminiapp.databinding.ActivityTabPage2Binding

class TabNavigationListener(
    val binding: ActivityTabPage2Binding,
    val tabActivity: GZLTabActivity
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val index = binding.bottomNav.menu.children.indexOf(item)
        if (binding.viewPager.getCurrentItem() != index) {
            tabActivity.miniApp
                ?.miniAppInfo
                ?.takeUnless { it.isSubPackage }
                ?.also {
                    tabActivity.miniApp?.onSwitchTab(
                        tabActivity.pageIds[index],
                        tabActivity.tabPaths[index]
                    )
                }
        }
        tabActivity.tabViewModel.setTabIndex(index)
        binding.viewPager.setCurrentItem(index, false)
        // Returning false tells BottomNavigationView not to mark the item as selected itself.
        return false
    }
}
