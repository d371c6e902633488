/*
 * Fragment that holds a nullable Boolean flag and logs every read and write of it. Setting
 * retainInstance keeps the same instance across configuration changes, so the flag survives
 * without being written to the saved-state bundle. newInstance records the flag only in the
 * arguments bundle, and the property starts as null until assigned.
 */
package com.calverex.smart.ota.ui.kit.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.android.common.utils.L

class StateFragment : Fragment() {
     /**
      * Null means the flag has not been assigned on this instance.
      */
     var state: Boolean? = null
        get() {
            L.i(TAG,"getState state:" +field)
            return field
        }
        set(value) {
            field = value
            L.i(TAG,"setState state:" +field)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true // Keep the Fragment state on Configuration Change
        L.i(TAG,"onCreate savedInstanceState:" +savedInstanceState +"  state:" + state)
        // The key is read from the saved state, not from the arguments, and this logs null when
        // there is no saved state.
        L.i(TAG,"onCreate getState:" +savedInstanceState?.getBoolean(IS_SHOW_BOTTOM_DIALOG))
    }

    companion object {
        private const val TAG = "firmware_ota_StateFragment"
        private const val IS_SHOW_BOTTOM_DIALOG = "IS_SHOW_BOTTOM_DIALOG"
        fun newInstance(state: Boolean): StateFragment {
            val fragment = StateFragment()
            val args = Bundle()
            args.putBoolean(IS_SHOW_BOTTOM_DIALOG, state)
            fragment.arguments = args
            return fragment
        }
    }

}
