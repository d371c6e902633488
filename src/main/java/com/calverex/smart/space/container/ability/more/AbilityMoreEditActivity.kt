/*
 * Hosts the space ability editor. onCreate sets the layout, blurs the page behind it at full
 * alpha, and adds the editor fragment with the space id from the intent. The fragment sets the
 * result.
 */
package com.calverex.smart.space.container.ability.more

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.utils.BlurBehind

/**
 * The ability editor of one space, opened over the blurred space page. It hosts
 * [AbilityMoreEditFragment], which sets the result: RESULT_OK with "changed".
 */
class AbilityMoreEditActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ability_more_edit)
        BlurBehind.getInstance().withAlpha(255).setBackground(this)
        // Only on a first create; after a recreation the restored fragment, with its changed flag,
        // is kept rather than replaced by a fresh one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.ability_more_container,
                    AbilityMoreEditFragment.newInstance(intent.getStringExtra(KEY_SPACE_ID))
                )
                .commit()
        }
    }

    companion object {
        const val KEY_SPACE_ID = "spaceId"

        fun getIntent(context: Context, spaceId: String): Intent =
            Intent(context, AbilityMoreEditActivity::class.java).putExtra(KEY_SPACE_ID, spaceId)
    }
}
