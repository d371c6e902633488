/*
 * Checks that tapping the subscribe button in SubscribeServiceDialogFragment sets openServer to
 * true on the activity-scoped SubscribeServiceViewModel, leaves finishLiveData unset and removes
 * the dialog. The dialog is shown in a bare FragmentActivity, and fragment transactions are
 * flushed so its view exists before the click.
 */
package com.calverex.smart.message.base.activity.remind.dialog

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.remind.viewmodel.SubscribeServiceViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SubscribeServiceDialogFragmentTest {
    @Test
    fun subscribingAsksTheHostToOpenTheServiceAndCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = SubscribeServiceDialogFragment.newInstance()
        dialog.show(activity.supportFragmentManager, "subscribe")
        // show() only queues a transaction; without this flush requireView() would throw, because
        // the dialog has no view yet.
        activity.supportFragmentManager.executePendingTransactions()
        dialog.requireView().findViewById<TextView>(R.id.tvSubscribe).performClick()
        // Flushes the dismissal so the tag lookup below finds the fragment gone.
        activity.supportFragmentManager.executePendingTransactions()

        val model = ViewModelProvider(activity)[SubscribeServiceViewModel::class.java]
        assertEquals(true, model.openServer.value)
        assertNull(model.finishLiveData.value)
        assertNull(activity.supportFragmentManager.findFragmentByTag("subscribe"))
    }
}
