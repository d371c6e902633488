/*
 * Fills a tab row from its bean after the base text binding: title colour and text, an optional
 * content line, a warning icon and two icon-font glyphs. The title's layout params switch between
 * two modes. With no content the title is centred vertically with no top margin. With content it
 * has a top margin and no centring. Each branch sets both values because a reused view keeps
 * whatever the last bind left on it.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanCommonTabViewHolder(itemView: View) : AbsTextViewHolder<AutoScanTabBean>(itemView) {

    override fun update(bean: AutoScanTabBean) {
        super.update(bean)

        // 设置标题文字颜色
        bean.titleColor?.let {
            // The colour is passed to setTextColor as an int, so titleColor must hold a packed
            // colour value. When it is null, the previous colour stays.
            itemView.findViewById<TextView>(R.id.tvTabTitle).setTextColor(it.toInt())
        }

        itemView.findViewById<TextView>(R.id.tvTabTitle).text = bean.text

        // Null and empty content both take this branch.
        if (bean.content.isNullOrEmpty()) {
            itemView.findViewById<TextView>(R.id.tvTabContent).visibility = View.GONE
            (itemView.findViewById<TextView>(R.id.tvTabTitle).layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = 0
                addRule(RelativeLayout.CENTER_VERTICAL)
            }
        } else {
            itemView.findViewById<TextView>(R.id.tvTabContent).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvTabContent).text = bean.content

            (itemView.findViewById<TextView>(R.id.tvTabTitle).layoutParams as RelativeLayout.LayoutParams).apply {
                topMargin = itemView.context.resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_16).toInt()
                removeRule(RelativeLayout.CENTER_VERTICAL)
            }
        }
        if (bean.warningDisplay) {
            itemView.findViewById<ImageView>(R.id.ivFirstIcWarning).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.ivFirstIcWarning).visibility = View.GONE
        }


        // Visibility uses TextUtils.isEmpty, so both null and empty unicode strings hide the icon.
        if (TextUtils.isEmpty(bean.firstIcUnicode)) {
            itemView.findViewById<TextView>(R.id.ivTabFirstIcon).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.ivTabFirstIcon).visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(bean.secondIcUnicode)) {
            itemView.findViewById<TextView>(R.id.ivTabSecondIcon).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.ivTabSecondIcon).visibility = View.VISIBLE
        }

        // This check only tests for null. An empty string still loads the typeface from
        // bean.iconFont and sets empty text on the hidden view. The typeface is loaded again from
        // assets on every bind.
        if (bean.firstIcUnicode != null) {
            itemView.findViewById<TextView>(R.id.ivTabFirstIcon).apply {
                typeface = Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
                text = bean.firstIcUnicode
            }
        }

        if (bean.secondIcUnicode != null) {
            itemView.findViewById<TextView>(R.id.ivTabSecondIcon).apply {
                typeface = Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
                text = bean.secondIcUnicode
            }
        }
    }

}
