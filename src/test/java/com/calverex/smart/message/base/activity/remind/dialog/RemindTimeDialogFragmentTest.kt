/*
 * Shows RemindTimeDialogFragment with a preset of 135 in a bare activity. Saving without changes
 * should put that value into the activity-scoped RemindTimeViewModel, which is how the host
 * activity receives it.
 */
package com.calverex.smart.message.base.activity.remind.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.RemindTimeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RemindTimeDialogFragmentTest {
    @Test
    fun savingHandsThePresetTimeBackToTheHostActivity() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = RemindTimeDialogFragment.newInstance(135)
        dialog.show(activity.supportFragmentManager, "time")
        // The dialog is shown through a transaction; running pending transactions creates its view
        // before requireView.
        activity.supportFragmentManager.executePendingTransactions()
        dialog.requireView().findViewById<TextView>(R.id.tv_save).performClick()
        // The view model is fetched with the activity as owner, so the value shows what the dialog
        // wrote to the host's shared instance.
        assertEquals(135, ViewModelProvider(activity)[RemindTimeViewModel::class.java].timeLiveData.value)
    }
}
