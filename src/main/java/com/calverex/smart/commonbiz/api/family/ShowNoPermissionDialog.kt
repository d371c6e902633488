/*
 * A callable object that, when invoked, hands showOnUi to the executor from ThreadEnv.ui(). There
 * it resolves an activity from the context and asks the role manager to show its no-permission
 * dialog.
 */
package com.calverex.smart.commonbiz.api.family

import android.content.Context
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.common.ktx.resolveActivity

internal class ShowNoPermissionDialog(
    val context: Context,
    val manager: IRoleManager
) : () -> Unit {

    override fun invoke() {
        dispatchToUi()
    }

    fun dispatchToUi() {
        ThreadEnv.ui().execute { showOnUi(context, manager) }
    }

    companion object {
        private fun showOnUi(context: Context, manager: IRoleManager) {
            // A context with no resolvable activity yields null, so the dialog is skipped without
            // any error.
            context.resolveActivity()?.let { activity ->
                manager.showNoPermissionDialog(activity)
            }
        }
    }
}
