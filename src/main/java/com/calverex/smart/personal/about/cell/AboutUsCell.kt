/*
 * Shows an "about us" row whose link and title come from PersonalCore, and opens that link when
 * tapped. show() checks the visibility flag, then stores the target URL and the localized title in
 * fields. onBindViewHolder puts the title on the row and routes taps to handleClick, which reads
 * those same fields. Web links first try an outside app and fall back to the in-app router; every
 * other target goes straight to the router.
 */
package com.calverex.smart.personal.about.cell

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

/**
 * About us
 */
@ArcherCell(name = "personal_about_about_us", type = CellType.DEFAULT)
class AboutUsCell : ClickableTextCell() {

    companion object {
        const val TAG = "AboutUsCell"
        /**
         * Does nothing until show() has stored a target. For an http or https target, any
         * exception from the outside launch sends the same target to the in-app router instead.
         * This includes the ActivityNotFoundException that routeToOuterWeb throws on purpose.
         */
        fun handleClick(cell: AboutUsCell, context: Context, v: View) {
            val target = cell.target ?: return
            if (target.startsWith("http://") || target.startsWith("https://")) {
                try {
                    cell.routeToOuterWeb(context, target)
                } catch (ease: Exception) {
                    cell.routeToInnerWeb(context, cell.title, target)
                }
                return
            }
            cell.routeToInnerWeb(context, cell.title, target)
        }
    }

    /**
     * Both fields are filled by show() and read later by binding and clicks, so they stay null if
     * show() returns early.
     */
    private var target: String? = null
    private var title: String? = null

    private fun routeToInnerWeb(context: Context, title: String?, target: String) {
        // The router gets the title under the "Title" key, even when the title is null.
        val args = Bundle().also {
            it.putString("Title", title)
        }
        UrlRouter.execute(context, target, args)
    }

    private fun routeToOuterWeb(context: Context, target: String) {
        val uri = Uri.parse(target)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // If the context is not an Activity, or no app resolves the intent, this throws so the
        // caller falls back to the in-app router.
        if (context is Activity && intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            throw ActivityNotFoundException(target)
        }
    }

    override suspend fun show(): Boolean {
        val isShowAboutUs = PersonalCore.isShowAboutUs
        if (!isShowAboutUs) return false
        target = PersonalCore.aboutUsUrl
        val context = MicroContext.getApplication()
        val isZh = ThingUtil.isZh(context)
        // Chinese joins "about" and the app name with no space, while other languages put one
        // space between them.
        title = if (isZh) {
            "${context.getString(R.string.about)}${context.getString(R.string.app_name)}"
        } else {
            "${context.getString(R.string.about)} ${context.getString(R.string.app_name)}"
        }
        // The row stays hidden when the configured URL is null or empty, even if the flag is on.
        return !TextUtils.isEmpty(target)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val bean = ClickableTextBean().also {
            it.text = title
        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener { v -> handleClick(this, context, v) }
    }
}
