package com.calverex.smart.space.container.ability.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding
import com.calverex.smart.space.container.repository.SpaceBusiness
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.calverex.smart.space.container.R

/**
 * Edits one ability cell of a space page, opened on a long press with an [EditExtraParams]
 * ("ONLY_NAME" edits the name; "ALL" also picks the icon). Save returns RESULT_OK with
 * "key_ability_params": a one-item list of the edited params; cancel returns no extra, so the
 * caller does not refresh.
 */
class AbilityEditActivity : AppCompatActivity() {

    private var params: EditExtraParams? = null
    private lateinit var etName: EditText
    private val viewModel: AbilityEditViewModel by viewModels {
        viewModelFactory { initializer { AbilityEditViewModel(applicationContext, AbilityEditRepository(), SpaceBusiness()) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        params = intent.getParcelableExtra(KEY_EXTRA_PARAMS)
        if (params == null) {
            // Nothing to edit: close without a result.
            finish()
            return
        }
        setContentView(R.layout.activity_ability_edit)
        etName = findViewById(R.id.et_ability_edit_name)
        etName.setText(params?.text.orEmpty())
        etName.setSelection(etName.text.length)
        findViewById<View>(R.id.tv_ability_edit_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_ability_edit_save).setOnClickListener { onEditClick(this, it) }
        findViewById<View>(R.id.ll_ability_edit_root)
            .setOnTouchListener(AbilityEditTouchListener(this, 0))
        etName.setOnTouchListener(AbilityEditTouchListener(this, 1))
        if (params?.editType == "ALL") initIcons()
    }

    /** "ALL" also picks the ability's icon from the icon font's glyphs, its current one selected. */
    private fun initIcons() {
        val adapter = IconAdapter()
        findViewById<RecyclerView>(R.id.rv_ability_edit_icons).apply {
            visibility = View.VISIBLE
            layoutManager = GridLayoutManager(this@AbilityEditActivity, 5)
            this.adapter = adapter
        }
        viewModel.iconUIModels.observe(this) { adapter.submitList(it) }
        viewModel.loadData(params?.icon)
    }

    private inner class IconAdapter : ListAdapter<AbilityEditIconUIModel, AbilityEditIconViewHolder>(
        object : DiffUtil.ItemCallback<AbilityEditIconUIModel>() {
            override fun areItemsTheSame(old: AbilityEditIconUIModel, new: AbilityEditIconUIModel) = old.name == new.name
            override fun areContentsTheSame(old: AbilityEditIconUIModel, new: AbilityEditIconUIModel) = old == new
        }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AbilityEditIconViewHolder(viewModel,
            ItemAbilityEditIconViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { hideKeyboard() }

        override fun onBindViewHolder(holder: AbilityEditIconViewHolder, position: Int) = holder.bind(getItem(position))
    }

    private fun save() {
        val current = params ?: return
        val name = etName.text.toString().trim()
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.family_ability_edit_name_empty, Toast.LENGTH_SHORT).show()
            return
        }
        hideKeyboard()
        // In "ALL" mode the picked icon goes with the name; with none picked the old one stays.
        val icon = if (current.editType == "ALL") viewModel.getSelectedIcon()?.name ?: current.icon else current.icon
        val edited = current.copy(text = name, icon = icon)
        setResult(
            Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(KEY_ABILITY_PARAMS, arrayListOf(edited))
        )
        finish()
    }

    private fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(etName.windowToken, 0)
        etName.clearFocus()
    }

    companion object {
        const val KEY_EXTRA_PARAMS = "key_extra_params"
        const val KEY_ABILITY_PARAMS = "key_ability_params"

        @JvmStatic
        fun getIntent(context: Context, params: EditExtraParams): Intent =
            Intent(context, AbilityEditActivity::class.java).putExtra(KEY_EXTRA_PARAMS, params)

        /** The save action (also what the shared click dispatcher falls back to). */
        @JvmStatic
        fun onEditClick(activity: AbilityEditActivity, view: View) {
            activity.save()
        }

        /** A touch on the page outside the name box hides the keyboard; the touch is consumed. */
        @JvmStatic
        fun handleFirstTouch(activity: AbilityEditActivity, view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) activity.hideKeyboard()
            return event.action == MotionEvent.ACTION_DOWN
        }

        /** A touch on the name box gives it the focus and passes on to the box itself. */
        @JvmStatic
        fun handleSecondTouch(activity: AbilityEditActivity, view: View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) view.requestFocus()
            return false
        }
    }
}
