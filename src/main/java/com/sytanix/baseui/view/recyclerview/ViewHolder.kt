package com.sytanix.baseui.view.recyclerview

import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The holder CommonAdapter makes for each row: finds a row's views by id (once each) and sets
 * their text, colour, image and visibility.
 */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    fun getView(id: Int): View {
        return views.get(id) ?: itemView.findViewById<View>(id).also { views.put(id, it) }
    }

    /** The view under id, as the type the caller names. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getViewAs")
    fun <T : View> getView(id: Int): T =
        (views.get(id) ?: itemView.findViewById<View>(id).also { views.put(id, it) }) as T

    fun setText(id: Int, value: CharSequence?) {
        (getView(id) as TextView).text = value
    }

    /** colorRes is a colour resource id. */
    fun setTextColor(id: Int, colorRes: Int) {
        (getView(id) as TextView).setTextColor(ContextCompat.getColor(itemView.context, colorRes))
    }

    fun setImageResource(id: Int, res: Int) {
        (getView(id) as ImageView).setImageResource(res)
    }

    fun setBackgroundResource(id: Int, res: Int) {
        getView(id).setBackgroundResource(res)
    }

    /** Shown, or gone (taking no room). */
    fun setViewVisibility(id: Int, visible: Boolean) {
        getView(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Shown, or invisible (keeping its room). */
    fun setViewVisible(id: Int, visible: Boolean) {
        getView(id).visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setOnClickListener(id: Int, listener: View.OnClickListener) {
        getView(id).setOnClickListener(listener)
    }

    fun setOnItemClickListener(listener: View.OnClickListener) {
        itemView.setOnClickListener(listener)
    }
}
