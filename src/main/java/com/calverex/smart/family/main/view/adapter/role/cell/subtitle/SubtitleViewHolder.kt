/*
 * Fills a subtitle row from a SubTitleTextBean: it sets the title and subtitle text, then chooses
 * which of the subtitle line and the two trailing controls are visible.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.subtitle

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.AbsBaseViewHolder
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean

class SubtitleViewHolder(itemView: View) : AbsBaseViewHolder<SubTitleTextBean>(itemView) {

    private val tvTitle: TextView
    private val tvSubTitle: TextView
    private val tvEdit: TextView
    private val ivArrow: ImageView

    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        tvSubTitle = itemView.findViewById(R.id.tv_subtitle)
        tvEdit = itemView.findViewById(R.id.tv_edit)
        ivArrow = itemView.findViewById(R.id.iv_arrow)
    }

    override fun update(dataBean: SubTitleTextBean) {
        super.update(dataBean)
        tvTitle.text = dataBean.text
        tvSubTitle.text = dataBean.subtitle
        // A null or empty subtitle hides the line with GONE so it takes no layout space; for
        // example, a subtitle of "" gives GONE and "Admin" gives VISIBLE.
        if (dataBean.subtitle?.isNotEmpty() == true) {
            tvSubTitle.visibility = View.VISIBLE
        } else {
            tvSubTitle.visibility = View.GONE
        }
        // Exactly one of the arrow and the edit text is visible: isCustomBtn true shows tvEdit and
        // hides ivArrow, and false does the reverse.
        if (dataBean.isCustomBtn) {
            ivArrow.visibility = View.GONE
            tvEdit.visibility = View.VISIBLE
        } else {
            ivArrow.visibility = View.VISIBLE
            tvEdit.visibility = View.GONE
        }
    }
}
