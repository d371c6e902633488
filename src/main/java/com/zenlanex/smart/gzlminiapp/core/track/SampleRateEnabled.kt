package com.zenlanex.smart.gzlminiapp.core.track

import com.zenlanex.smart.gzlminiapp.core.tangram.TTTRule
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.LogType

/**
 * Determines whether native API tracking is enabled.
 *
 * The `sampleRate` config value (default 0, clamped to [0, 99]) is compared with a random
 * value in [0, 99]; tracking is enabled when the random value is below the sample rate.
 */
private object SampleRateEnabled : () -> Boolean {

    override fun invoke(): Boolean {
        val sampleRate = TTTRule.getIntConfig(0, "sampleRate").coerceIn(0, 99)
        val randomValue = (0..99).random()
        val enabled = randomValue < sampleRate
        if (TTTRule.isEnabled(LogType.V)) {
            TTTRule
                .logV("Calculate API track: sampleRate=$sampleRate, randomValue=$randomValue, enabled=$enabled")
        }
        return enabled
    }
}
