/*
 * Shows a tappable open source row, visible only when PersonalCore.isShowOpenSource() returns
 * true. Tapping it opens a bundled HTML page through UrlRouter, using the row's label as the page
 * title.
 */
package com.calverex.smart.personal.about.cell

import android.os.Bundle

import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_about_source", type = CellType.DEFAULT)
class SourceCell : ClickableTextCell() {

    override suspend fun show(): Boolean {
        return PersonalCore.isShowOpenSource()
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val string = context.getString(R.string.set_sourcecomponent)
        viewHolder.update(ClickableTextBean().apply { this.text = string })
        // This is the standard Android URL form for a file packaged in the app's assets folder.
        val target = "file:///android_asset/open_source_description.html"
        viewHolder.itemView.setOnClickListener {
            // The same localized label is passed under the "Title" key, so the opened page is
            // titled like the row.
            UrlRouter.execute(
                context,
                target,
                Bundle().apply { putString("Title", string) }
            )
        }
    }
}
