/*
 * Lays out child views as a grid built from nested LinearLayouts. setGrid stacks one horizontal
 * row per requested row inside this vertical layout, and addViewToGrid fills those rows left to
 * right, keeping a row and column cursor between calls. Call setGrid before adding views, and
 * removeGridView before setting up a different grid.
 */
package com.calverex.smart.personal.center.plug.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class GridLineaLayout : LinearLayout {

    private val list by lazy { ArrayList<LinearLayout>() }
    private var rowCount = 0
    private var columnCount = 0

    private var columnIndex = 0
    private var rowIndex = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        orientation = VERTICAL
    }

    /**
     * Example with a 2 by 3 grid: views one to three land in row 0, and the fourth moves the
     * cursor to row 1. From the seventh on, the row cursor reaches rowCount and the views are
     * dropped without being added.
     */
    fun addViewToGrid(view: View, param: LayoutParams? = null) {
        // Move on to the next row once the current one is full
        if (columnIndex >= columnCount) {
            rowIndex++
            columnIndex = 0
        }
        columnIndex++
        if (rowIndex >= rowCount) {
            return
        }
        val lline = list[rowIndex]
        if (param == null) lline.addView(view) else lline.addView(view, param)
    }

    fun removeGridView()  {
        rowCount = 0
        columnCount = 0
        rowIndex = 0
        columnIndex = 0
        list.clear()
        removeAllViews()
    }

    fun setGrid(row: Int, column: Int) {
        this.rowCount = row
        this.columnCount = column
        for (i in 0 until row) {
            val linearLayout = LinearLayout(context)
            linearLayout.orientation = HORIZONTAL
            addView(linearLayout)
            list.add(linearLayout)
        }
    }

}
