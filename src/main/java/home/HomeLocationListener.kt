/*
 * Passes each reported location to the activity and then asks the activity to stop location
 * updates.
 */
package home

import android.location.Location
import android.location.LocationListener
import com.tuya.appsdk.sample.home.newHome.NewHomeActivity

class HomeLocationListener(
    private val activity: NewHomeActivity
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        activity.handleLocation(location)
        activity.stopLocationUpdates()
    }
}
