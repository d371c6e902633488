package com.calverex.smart.space.container.ability.edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Edits one ability cell of a space page (its name, and for "ALL" also its icon), opened on a
 * long press with an [EditExtraParams]. On save it returns "key_ability_params".
 */
class AbilityEditActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val KEY_EXTRA_PARAMS = "key_extra_params"
        const val KEY_ABILITY_PARAMS = "key_ability_params"

        @JvmStatic
        fun getIntent(context: Context, params: EditExtraParams): Intent =
            Intent(context, AbilityEditActivity::class.java).putExtra(KEY_EXTRA_PARAMS, params)

        @JvmStatic
        fun onEditClick(activity: AbilityEditActivity, view: View) {
        }
    }
}
