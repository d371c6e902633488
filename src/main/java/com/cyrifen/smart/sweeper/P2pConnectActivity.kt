/*
 * Shows the P2P screen for one sweeper device whose id comes from the launching intent's
 * "deviceId" extra. onCreate inflates the binding, fetches the sweeper kit manager, and stores
 * that manager's P2P handle for the device in sweeperP2P. P2pConnectActivityCallback later reads
 * both binding and sweeperP2P.
 */
package com.cyrifen.smart.sweeper

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrifen.smart.sweeper.databinding.ActivityP2pConnectBinding
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk
import com.calverex.smart.optimus.sweeper.api.IThingSweeperP2P
import sweeper.P2pConnectClickListener

class P2pConnectActivity : AppCompatActivity() {

    companion object{
        const val DEFAULT_STATE = 0
    }

    var sweeperP2P:IThingSweeperP2P? = null
    lateinit var binding:ActivityP2pConnectBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityP2pConnectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        binding.topAppBar.setNavigationOnClickListener(P2pConnectClickListener(this,DEFAULT_STATE))
        val intent = intent
        val devId = intent.getStringExtra("deviceId")
        // If the manager lookup returns null, sweeperP2P stays null and the connect and stop
        // buttons get no click listeners.
        ThingOptimusSdk.getManager(IThingSweeperKitSdk::class.java)?.let {
            sweeperP2P = it.getSweeperP2PInstance(devId)
            binding.btnStartConnectP2pStep.setOnClickListener(P2pConnectClickListener(this,1))
            binding.btnStopP2PData.setOnClickListener(P2pConnectClickListener(this,2))
        }
    }

}
