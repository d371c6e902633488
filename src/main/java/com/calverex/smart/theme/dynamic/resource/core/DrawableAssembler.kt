/*
 * Turns an Element tree from XmlParser into a drawable and resolves attribute values through
 * OptToolBox against the given theme. The assemble method dispatches on the root tag. A selector
 * calls back into assemble for an item's nested child, so selectors and shapes can nest within one
 * another.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import com.calverex.smart.theme.dynamic.resource.bean.Element

/**
 * Builds a drawable from a parsed drawable XML, as [ColorAssembler] does for colours: a
 * "selector" of items, each with its drawable and states, or a "shape" with its solid colour,
 * stroke and corners. Other tags give null.
 */
object DrawableAssembler {

    fun assemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
        return when (element.tag) {
            "selector" -> selector(context, element, theme)
            "shape" -> shape(context, element, theme)
            else -> null
        }
    }

    private fun selector(context: Context, element: Element, theme: Resources.Theme?): Drawable {
        val drawable = StateListDrawable()
        // Only item children count. An item takes its drawable from its drawable attribute first
        // and then from its first child element. It is skipped when neither gives one.
        element.children.filter { it.tag == "item" }.forEach { item ->
            val itemDrawable = item.attributes.find { it.name == "drawable" }
                ?.let { OptToolBox.optDrawable(context, it.value, theme) }
                ?: item.children.firstOrNull()?.let { assemble(context, it, theme) }
                ?: return@forEach
            // Same state rule as ColorAssembler: "false" requires the state to be absent.
            val states = item.attributes.filter { it.name.startsWith("state_") }.map {
                // Any value other than "true" (ignoring case) gives the negated attr id, so a
                // value such as "no" counts the same as "false".
                val res = OptToolBox.optId(context, it.name, "attr")
                if (it.value.toBoolean()) res else -res
            }.toIntArray()
            // An item with no state attribute matches every state. StateListDrawable picks the
            // first entry that matches, so such an item hides all items added after it.
            drawable.addState(if (states.isEmpty()) StateSet.WILD_CARD else states, itemDrawable)
        }
        return drawable
    }

    private fun shape(context: Context, element: Element, theme: Resources.Theme?): Drawable {
        val drawable = GradientDrawable()
        // Only "oval" changes the shape; any other value, or none, keeps GradientDrawable's
        // default rectangle.
        if (element.attributes.find { it.name == "shape" }?.value == "oval") {
            drawable.shape = GradientDrawable.OVAL
        }
        element.children.forEach { child ->
            fun attr(name: String) = child.attributes.find { it.name == name }?.value
            when (child.tag) {
                "solid" -> attr("color")?.let { OptToolBox.optColor(context, it, theme) }
                    ?.let { drawable.setColor(it) }
                "stroke" -> {
                    // A stroke with no width is 0 px, and a stroke with no color is not set at
                    // all.
                    val width = attr("width")?.let { OptToolBox.optPx(context, it) } ?: 0
                    attr("color")?.let { OptToolBox.optColor(context, it, theme) }
                        ?.let { drawable.setStroke(width, it) }
                }
                "corners" -> attr("radius")?.let {
                    // The one radius applies to all four corners.
                    drawable.cornerRadius = OptToolBox.optPx(context, it).toFloat()
                }
            }
        }
        return drawable
    }
}
