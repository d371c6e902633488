/*
 * Click handler for the doorbell screen whose type picks the action. Types 0 and 1 both hang up,
 * and any other type answers the call.
 */
package com.tuya.smart.android.demo.camera

import android.view.View
import com.sytanix.R

class DoorBellClickListener(val activity: CameraDoorBellActivity, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> activity.hangUp()
            1 -> activity.hangUp()
            else -> {
                activity.doorBellManager.answerDoorBellCall(activity.devId)
                activity.viewBinding.statusText.setText(R.string.ipc_doorbell_answered)
                activity.viewBinding.detailText.setText(R.string.ipc_doorbell_answered_detail)
                // Hides the clicked answer button so it can't be tapped again, and the remaining
                // button is relabelled as hang-up.
                v.visibility = View.GONE
                activity.viewBinding.hangupButton.setText(R.string.ipc_doorbell_hangup)
            }
        }
    }
}
