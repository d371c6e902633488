/*
 * Base for archer cells that need no holder. onBindView returns null without touching the view.
 * Update requests follow BaseArcherCell: containerControl.updateCell runs in onCreate, and again
 * in each onResume when justUpdateCellOnCreate is overridden to false. All other lifecycle
 * callbacks are empty.
 */
package com.calverex.smart.personal.center.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

abstract class DefaultArcherCell : AbsBaseArcherCell() {

    override fun onBindView(view: View): IThingBaseData? {
        return null
    }

    open val justUpdateCellOnCreate = true

    /** A cell shows unless it says otherwise. */
    override suspend fun show(): Boolean = true

    override fun onCreate(context: Context?) {
        containerControl.updateCell(this)
    }

    override fun onPause() {
    }

    /**
     * With the default of true, resuming requests nothing, so the cell is updated only once after
     * creation.
     */
    override fun onResume() {
        if (!justUpdateCellOnCreate) {
            containerControl.updateCell(this)
        }
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    }


}
