/*
 * Waits 600 ms on the main thread, then shows a title-only CommonDialog over the current activity
 * whose two buttons both just dismiss it. Nothing is shown, and nothing is retried, when there is
 * no current activity, it is finishing, or it is not an AppCompatActivity.
 */
package com.zenlanex.smart.gzlminiapp.miniapp.router

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zenlanex.smart.gzlminiapp.core.dialog.CommonDialog
import com.zenlanex.smart.gzlminiapp.core.dialog.OnButtonClickListener
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.miniapp.GZLMiniAppInitial

open class GZLAddMiniAppRouter {
    fun showAddDialog(title: String?) {
        ThreadPoolManager.runOnMainThreadDelayed(Runnable {
            val currentActivity: Activity? = GZLMiniAppInitial.getCurrentActivity()
            // The activity is looked up only when the delay expires, so it may differ from the one
            // current at call time.
            if (currentActivity != null && !currentActivity.isFinishing) {
                if (currentActivity is AppCompatActivity) {
                    val commonDialog = CommonDialog()
                    val bundle = Bundle()
                    bundle.putString("title", title)
                    // The content is explicitly null, so only the title is passed.
                    bundle.putString("content", null)
                    commonDialog.setArguments(bundle)
                    commonDialog.buttonClickListener = object : OnButtonClickListener {
                        override fun onCancelClick() {
                            commonDialog.dismiss()
                        }

                        override fun onOkClick() {
                            commonDialog.dismiss()
                        }
                    }
                    // An empty tag is used, so the fragment cannot later be found by a meaningful
                    // tag.
                    commonDialog.show(currentActivity.getSupportFragmentManager(), "")
                }
            }
        }, 600L)
    }
}
