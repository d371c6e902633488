/*
 * Handles clicks on the new-home screen in two modes: mode 0 closes the activity, and any other
 * mode checks the entered name and starts home creation through the home manager. The activity's
 * isCreating flag is shared state between modes. It stops the screen from closing and blocks
 * repeat submissions while a request runs. The result is handed to a CreateHomeCallback built on
 * the same activity.
 */
package home

import android.view.View
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.tuya.appsdk.sample.home.newHome.CreateHomeCallback
import com.tuya.appsdk.sample.home.newHome.NewHomeActivity

class HomeCreateClickListener(
    private val activity: NewHomeActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Close the screen unless a home is being created
            0 -> {
                if (!activity.isCreating) {
                    activity.finish()
                }
            }

            else -> {
                if (activity.isCreating) {
                    return
                }

                // Null text becomes an empty string after trimming, so a missing or
                // whitespace-only name counts as empty.
                val name = activity.homeNameEdit.text?.toString()?.trim().orEmpty()
                val city = activity.cityEdit.text?.toString()?.trim().orEmpty()
                // Sets the error for an empty name and clears any earlier error once a name is
                // entered.
                activity.homeNameInputLayout.error =
                    if (name.isEmpty()) activity.getString(R.string.home_name_required) else null
                if (name.isEmpty()) {
                    activity.homeNameEdit.requestFocus()
                    return
                }

                // The flag is set before the request starts, so any further click returns at the
                // check above until the flag is cleared.
                activity.setCreating(true)
                ThingHomeSdk.getHomeManagerInstance().createHome(
                    name,
                    activity.longitude,
                    activity.latitude,
                    city,
                    arrayListOf(""),
                    CreateHomeCallback(activity)
                )
            }
        }
    }
}
