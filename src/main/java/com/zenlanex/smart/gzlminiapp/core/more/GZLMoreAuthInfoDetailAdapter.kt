/*
 * Renders granted-scope beans as rows of an icon and localized text. The owner fills the public
 * items list and sets infoMode, and it must call the notify methods itself because neither change
 * triggers a redraw. In info mode a row shows its scope icon tinted with the theme colour,
 * otherwise a delete icon. Clicks are passed to the listener with the position captured at bind
 * time.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.sytanix.R

class GZLMoreAuthInfoDetailAdapter(
    private val miniApp: MiniApp?,
    private val listener: OnItemClickListner?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var infoMode = true

    /**
     * Mutated directly by the activity, which removes rows on delete and replaces the list on
     * load.
     */
    val items = ArrayList<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GZLMoreAuthInfoDetailVH(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_miniapp_setting_authinfo_list,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GZLMoreAuthInfoDetailVH).run {
            val bean = this@GZLMoreAuthInfoDetailAdapter.items[position]

            iconView.apply {
                // If the bean has no icon in info mode, nothing is set on the view here.
                if (infoMode) {
                    bean.icon?.let {
                        setImageURI(it)
                        imageTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.context, R.color.wrapper_theme_color_b1_n1))
                    }
                } else setActualImageResource(R.drawable.ic_miniapp_authinfo_del)
            }.let {
                // Text is only assigned when the bean has an i18nCode.
                bean.i18nCode?.let {
                    val langStringByKey = GZLMiniAppUtil.getLangStringByKey(miniApp,it)
                    contentView.text = langStringByKey
                }
            }

            listener?.let { itemListener ->
                holder.itemView.setOnClickListener { itemListener.onItemClick(position) }
            }
        }
    }

    class GZLMoreAuthInfoDetailVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up with findViewById on every access rather than cached.
         */
        val iconView get() = itemView.findViewById<SimpleDraweeView>(R.id.miniapp_iv_authinfo_list_item_icon)
        val contentView get() = itemView.findViewById<TextView>(R.id.miniapp_tv_authinfo_list_item_content)
    }

    interface OnItemClickListner {
        fun onItemClick(position: Int)
    }

}
