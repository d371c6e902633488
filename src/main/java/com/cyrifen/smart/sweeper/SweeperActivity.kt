/*
 * Shows the sweeper menu screen. onCreate inflates the binding and installs the top app bar. It
 * then gives the navigation icon, the common-control button and the P2P-connect button each a
 * SweeperClickListener, with states DEFAULT_STATE (0), 1 and 2 respectively.
 */
package com.cyrifen.smart.sweeper

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyrifen.smart.sweeper.databinding.ActivitySweeperBinding
import sweeper.SweeperClickListener

class SweeperActivity : AppCompatActivity() {

    companion object{
        const val DEFAULT_STATE = 0
    }

    lateinit var binding:ActivitySweeperBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySweeperBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.topAppBar)
        binding.topAppBar.setNavigationOnClickListener(SweeperClickListener(this,DEFAULT_STATE))
        binding.btnCommonControl.setOnClickListener(SweeperClickListener(this,1))
        binding.btnP2pConnect.setOnClickListener(SweeperClickListener(this,2))

    }
}
