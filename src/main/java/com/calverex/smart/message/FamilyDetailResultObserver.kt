/*
 * Reacts to each first home-detail result by posting a message-tab red-dot check to the main
 * thread; the home data and cache flag are not used.
 */
package com.calverex.smart.message

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.commonbiz.api.family.GetHomeDetailFirstResultObserver
import com.calverex.smart.home.sdk.bean.HomeBean

class FamilyDetailResultObserver(
    private val getter: MessageTabGetter,
    private val activity: FragmentActivity
) : GetHomeDetailFirstResultObserver {

    companion object {
        private fun checkRedDotOnResult(
            getter: MessageTabGetter,
            activity: FragmentActivity
        ) {
            val mainHandler = Handler(Looper.getMainLooper())
            // A new Handler is made per call, and checkRedDot runs on the UI thread whatever
            // thread delivered onResult.
            mainHandler.post {
                getter.checkRedDot(activity)
            }
        }
    }

    override fun onResult(homeBean: HomeBean, cache: Boolean) {
        checkRedDotOnResult(getter, activity)
    }
}
