package com.tuya.lock.demo.zigbee.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.optimus.lock.api.zigbee.IThingZigBeeLockOpMode
import com.sytanix.R
import com.tuya.lock.demo.zigbee.adapter.MemberSelectListAdapter

/**
 * Picks the zigbee lock member that the given unlock modes go to. [actionType] 1 binds the modes
 * to the picked member; any other value allocates them to it.
 */
class MemberSelectListActivity : AppCompatActivity() {
    @JvmField
    var devId: String? = null

    /** The unlock modes to hand to the picked member ("dpId-dpValue" each for a record's mode). */
    @JvmField
    var selectedOpModes: ArrayList<String>? = null

    @JvmField
    var actionType: Int = 0

    @JvmField
    var opMode: IThingZigBeeLockOpMode? = null

    @JvmField
    val adapter = MemberSelectListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zigbee_member_select_list)
        devId = intent.getStringExtra(EXTRA_DEV_ID)
        selectedOpModes = intent.getStringArrayListExtra(EXTRA_DATA_LIST) ?: ArrayList()
        actionType = intent.getIntExtra(EXTRA_TYPE, 0)
        val list = findViewById<RecyclerView>(R.id.member_select_list)
        list.layoutManager = LinearLayoutManager(this)
        adapter.onMemberSelectListener = MemberSelectListAdapter.MemberSelectListener(this)
        list.adapter = adapter
    }

    companion object {
        private const val EXTRA_DEV_ID = "devId"
        private const val EXTRA_DATA_LIST = "dataList"
        private const val EXTRA_TYPE = "type"

        @JvmStatic
        fun start(context: Context, devId: String?, dataList: ArrayList<String>, type: Int) {
            val intent = Intent(context, MemberSelectListActivity::class.java)
                .putExtra(EXTRA_DEV_ID, devId)
                .putStringArrayListExtra(EXTRA_DATA_LIST, dataList)
                .putExtra(EXTRA_TYPE, type)
            context.startActivity(intent)
        }
    }
}
