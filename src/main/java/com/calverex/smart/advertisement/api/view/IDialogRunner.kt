/*
 * Contract for running dialog display code and signalling its dismissal.
 */
package com.calverex.smart.advertisement.api.view

interface IDialogRunner {

    fun showDialog(runnable: Runnable)

    fun onDismiss()
}
