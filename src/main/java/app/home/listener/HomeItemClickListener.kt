/*
 * Handles a tap on a row of the home list. With type 0 it opens the home detail screen for that
 * row's home; with any other type it makes that home the current one and redraws the list.
 */
package app.home.listener

import android.content.Intent
import android.view.View
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.tuya.appsdk.sample.home.detail.HomeDetailActivity
import com.tuya.appsdk.sample.home.list.adapter.HomeListAdapter
import com.tuya.appsdk.sample.resource.HomeModel

class HomeItemClickListener(
    private val adapter: HomeListAdapter,
    private val holder: HomeListAdapter.ViewHolder,
    private val type: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val intent = Intent(v.context, HomeDetailActivity::class.java)
                // The position is read when the click happens, so it points at the row as it sits
                // now. The list entry must be a HomeBean, or the cast throws.
                intent.putExtra("homeId", (adapter.homeList[holder.adapterPosition] as HomeBean).homeId)
                v.context.startActivity(intent)
            }
            else -> {
                val bean = adapter.homeList[holder.adapterPosition] as HomeBean
                ThingHomeSdk.newHomeInstance(bean.homeId)
                HomeModel.setCurrentHome(v.context, bean.homeId)
                // Every row is rebound so the change of current home shows across the whole list.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
