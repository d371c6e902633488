/*
 * Builds a ColorStateList from a parsed selector element: each item child adds one color-and-state
 * entry, colors resolve through OptToolBox.optColor and state names through OptToolBox.optId, and
 * any element that is not a selector yields null.
 */
package com.calverex.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.StateSet
import com.calverex.smart.drawable.builder.ColorStateListBuilder
import com.calverex.smart.theme.dynamic.resource.bean.Element

object ColorAssembler {

    fun assemble(
        context: Context,
        element: Element,
        theme: Resources.Theme?
    ): ColorStateList? {
        if (element.tag != "selector")
            return null

        // Entries are added in child order, and a missing or unresolvable color falls back to 0,
        // fully transparent.
        return ColorStateListBuilder().apply {
            element.children
                .filter { it.tag == "item" }
                .forEach { item ->
                    var color = item.attributes
                        .find { it.name == "color" }
                        ?.let { OptToolBox.optColor(context, it.value, theme) }
                        ?.defaultColor ?: 0x00000000

                    // Items without any state attribute match every state
                    val states = item.attributes
                        .find { it.name.contains("state_") }
                        ?: run {
                            addState(color, StateSet.WILD_CARD)
                            return@forEach
                        }

                    // Every attribute except color becomes a state, so state_pressed="true" adds
                    // the positive attr id and "false" its negative, which StateSet treats as that
                    // state being required absent.
                    val intStates = item.attributes
                        .filter { it.name != "color" }
                        .map {
                            val res = OptToolBox.optId(context, it.name, "attr")
                            if (it.value.toBoolean()) res else -res
                        }.toIntArray()

                    addState(color, intStates)
                }
        }.build()
    }

}
