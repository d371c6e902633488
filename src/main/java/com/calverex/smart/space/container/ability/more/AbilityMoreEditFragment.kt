package com.calverex.smart.space.container.ability.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calverex.smart.space.container.R

/**
 * The editor's content for the space passed in the arguments. Leaving it hands the space page
 * RESULT_OK with "changed", which tells the page whether to reload.
 */
class AbilityMoreEditFragment : Fragment() {

    /** Set once an edit of the space's abilities is saved. */
    var changed = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_ability_more_edit, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_ability_more_title).text =
            getString(R.string.space_ability_more_edit_title)
        view.findViewById<View>(R.id.tv_ability_more_done).setOnClickListener { finishWithResult() }
    }

    private fun finishWithResult() {
        val activity = activity ?: return
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("changed", changed))
        activity.finish()
    }

    companion object {
        fun newInstance(spaceId: String?) = AbilityMoreEditFragment().apply {
            arguments = Bundle().apply { putString(AbilityMoreEditActivity.KEY_SPACE_ID, spaceId) }
        }
    }
}
