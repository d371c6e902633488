/*
 * Click handler for three kinds of target, where kind picks both the target's type and the action.
 * Kind 0 builds a drop-down menu for a base fragment. It merges the delegate's board items with
 * the page's custom board menus, inflates one row per shown item and pops the menu up at the
 * capsule view. Kind 1 reloads an external fragment at the entry page and relaunches the mini app.
 * Any other kind flips the checkbox on a safe dialog. The target is cast to the type its kind
 * needs, so a mismatched pair fails with a cast exception.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenlanex.smart.gzlminiapp.core.app.GZLBoardRedBotManager
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem
import com.zenlanex.smart.gzlminiapp.core.more.GZLDropDownMore
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.sytanix.R

class FragmentClickListener(
    val target: View.OnCreateContextMenuListener,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = target as GZLBaseFragment
                // No menu is shown when the fragment has no miniApp or no capsule to anchor it.
                fragment.miniApp?.let {
                    val pageId = fragment.pageViewModel.pageId
                    val dropMenuView = GZLDropDownMore(fragment.activity, it, pageId)
                    fragment.capsuleView?.let { anchorView ->
                        val delegate = dropMenuView.delegate
                        @Suppress("UNCHECKED_CAST")
                        val items = delegate.buildBoardItems(pageId) as ArrayList<CustomBoardItem?>
                        val customItems = GZLMiniAppUtil.getBoardMenus2(it, pageId)
                        // A null or empty custom list leaves the menu with only the delegate's
                        // items.
                        if (customItems != null && !customItems.isEmpty()) {
                            items.addAll(customItems)
                        }
                        // One row per visible board item, each with icon, title and red-dot badge
                        for (i in 0 until items.size) {
                            val item = items[i]
                            // Null entries and items whose isShow is false get no row.
                            if (item != null && item.isShow) {
                                val icon: Drawable? = delegate.getIcon(item)
                                val title = delegate.getTitle(item)
                                val clickListener = View.OnClickListener {
                                    // Each row closes the popup before running the item's action.
                                    dropMenuView.popArrow.dismiss()
                                    delegate.handleItemClick(item)
                                }
                                val itemView = LayoutInflater.from(dropMenuView.context)
                                    .inflate(R.layout.dialog_miniapp_drop_down_more, null, false)
                                itemView.findViewById<ImageView>(R.id.iv_miniapp_drop_down_more_icon)
                                    .setImageDrawable(icon)
                                itemView.findViewById<TextView>(R.id.tv_miniapp_drop_down_more_title).text = title
                                // Writes the resolved title back onto the item object itself, not
                                // only onto the row.
                                item.text = title
                                val redBotView = itemView.findViewById<View>(R.id.iv_miniapp_drop_down_more_red_bot_icon)
                                val redBotManager = it.boardRedBotManager
                                val key = item.key
                                // The badge shows only when the red-dot count for this key and
                                // page is above zero. A null pageId is queried as an empty string.
                                redBotView.visibility =
                                    if ((redBotManager as GZLBoardRedBotManager).getRedBotNum(key, pageId.orEmpty()) > 0) View.VISIBLE
                                    else View.GONE
                                // Row height is 48 dp: 48 times the pixel size of one dp, e.g. 3 px gives 144 px.
                                val params = LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    dropMenuView.offset * 48
                                )
                                params.gravity = Gravity.CENTER_VERTICAL
                                dropMenuView.container.addView(itemView, params)
                                itemView.setOnClickListener(clickListener)
                            }
                        }
                        val popArrow = dropMenuView.popArrow
                        // Throws instead of showing a popup that has no content view.
                        if (popArrow.contentView == null) {
                            throw RuntimeException("content view not set")
                        }
                        popArrow.showAtLocation(anchorView, 0, -1, -1)
                    }
                }
            }

            1 -> {
                val fragment = target as GZLExternalFragment
                // Allocates a fresh page id for the reload. Both it and the entry path are null
                // when the fragment has no miniApp.
                val pageId = fragment.miniApp?.allocateProductPageId("refreshHome")
                fragment.reloadPage(pageId, fragment.miniApp?.miniAppConfig?.entryPagePath)
                // Relaunch uses the route and id that pageViewModel holds at this point, after
                // reloadPage has run.
                fragment.miniApp?.onReLaunch(fragment.pageViewModel?.pageRoute, fragment.pageViewModel?.pageId)
                fragment.hideHomeAndTitle()
            }

            else -> {
                val dialog = target as GZLSafeDialog
                // The flag is toggled first so that updateCheckboxIcon draws the new state.
                dialog.checked = !dialog.checked
                dialog.updateCheckboxIcon()
            }
        }
    }
}
