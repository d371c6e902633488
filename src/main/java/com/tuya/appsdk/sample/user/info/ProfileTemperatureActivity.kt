/*
 * Reads the account's stored unit once and checks the matching radio button. A tap finishes at
 * once when that unit is already stored; otherwise it asks the SDK to store the new unit,
 * finishing on success and toasting the error on failure.
 */
package com.tuya.appsdk.sample.user.info

import android.os.Bundle
import android.widget.RadioButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.sytanix.R
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.enums.TempUnitEnum

/** Picks the account's temperature unit: 1 is Celsius, 2 Fahrenheit. */
class ProfileTemperatureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity_temperature)
        findViewById<MaterialToolbar>(R.id.topAppBar).setNavigationOnClickListener { finish() }
        // With no user or another unit value neither button starts checked, and a tap on either
        // then calls the SDK.
        val unit = ThingHomeSdk.getUserInstance().user?.tempUnit
        val celsius = findViewById<RadioButton>(R.id.rbTemperatureCelsius)
        val fahrenheit = findViewById<RadioButton>(R.id.rbTemperatureFahrenheit)
        celsius.isChecked = unit == 1
        fahrenheit.isChecked = unit == 2
        // unit is read once in onCreate; e.g. with unit 1 a Celsius tap finishes at once while a
        // Fahrenheit tap stores Fahrenheit.
        celsius.setOnClickListener { select(unit == 1, TempUnitEnum.Celsius) }
        fahrenheit.setOnClickListener { select(unit == 2, TempUnitEnum.Fahrenheit) }
    }

    private fun select(alreadySelected: Boolean, unit: TempUnitEnum) {
        // Picking the unit already in force makes no SDK call.
        if (alreadySelected) {
            finish()
            return
        }
        ThingHomeSdk.getUserInstance().setTempUnit(unit, object : IResultCallback {
            override fun onSuccess() {
                finish()
            }

            // On failure the screen stays open so the user can pick again.
            override fun onError(code: String?, error: String?) {
                Toast.makeText(
                    this@ProfileTemperatureActivity,
                    error ?: getString(R.string.auth_request_failed),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }
}
