/*
 * Shows a category search screen. Each edit in the field goes to the view model, and the fragment
 * collects its query, result and empty-flag flows while the view is started, folding them into one
 * render state. Each emission redraws the screen as one of three things: the result list, an
 * empty-state view inflated on first need, or nothing when the query is blank. Picking a result
 * hands its trimmed category code back to the host activity as an OK result and closes it.
 * initView must run before initObserver, because render uses the adapter that initView creates.
 */
package com.calverex.smart.activator.home.entrance.search.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.home.entrance.databinding.ActivatorCategorySearchFragmentBinding
import com.calverex.smart.activator.home.entrance.search.CategorySearchActivity
import com.calverex.smart.activator.home.entrance.search.repository.CategorySearchRepository
import com.calverex.smart.activator.home.entrance.search.repository.CategorySearchRepositoryImpl
import com.calverex.smart.activator.home.entrance.search.ui.adapter.CategorySearchListAdapter
import com.calverex.smart.activator.home.entrance.search.viewmodel.CategorySearchViewModel
import com.calverex.stencil.base.fragment.BaseFragment
import com.calverex.stencil.utils.BaseActivityUtils
import kotlinx.coroutines.launch

class CategorySearchFragment : BaseFragment() {
    private lateinit var binding: ActivatorCategorySearchFragmentBinding
    private lateinit var adapter: CategorySearchListAdapter

    /**
     * The factory gets this repository only when the fragment's view model store has no view model
     * yet; otherwise the stored view model is reused.
     */
    private val repository: CategorySearchRepository = CategorySearchRepositoryImpl()
    private val viewModel: CategorySearchViewModel by viewModels { CategorySearchViewModel.Factory(repository) }

    /**
     * Stays null until showEmptyState(true) first inflates the ViewStub. A stub can be inflated
     * only once, so the inflated view is kept here and only its visibility is toggled afterwards.
     */
    private var emptyStateView: View? = null

    data class SearchRenderState(
        val query: String = "",
        val results: List<CategorySearchBean> = emptyList(),
        val isEmpty: Boolean = false
    ) {
        /**
         * A query of only spaces counts as empty; for example, "  " trims to "" and render hides
         * both the list and the empty state.
         */
        val isQueryEmpty: Boolean get() = query.trim().isEmpty()
    }

    /**
     * Each flow overwrites only its own field here, so render always sees the newest value from
     * each flow, which can briefly pair a new query with results from the previous one.
     */
    private var renderState: SearchRenderState = SearchRenderState()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorCategorySearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getPageName(): String {
        return "CategorySearchFragment"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserver()
    }

    /**
     * 初始化ui
     */
    private fun initView() {
        // The host is cast to CategorySearchActivity, so any other host activity throws a
        // ClassCastException on tap.
        binding.ivBack.setOnClickListener {
            (requireActivity() as CategorySearchActivity).onBackPressedDispatcher.onBackPressed()
        }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Searches with the whole current text on every change, not just the edited span.
                viewModel.search(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        openSoftKeyboard()
        initRecyclerView()
    }

    private fun openSoftKeyboard() {
        binding.etSearch.requestFocus()
        // Applies to the whole activity window, so the keyboard opens on entry alongside the focus
        // request above.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    private fun initRecyclerView() {
        adapter = CategorySearchListAdapter(requireContext()) {
            gotoDeviceGuide(it)
        }
        binding.rvSearchResult.adapter = adapter
        binding.rvSearchResult.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun gotoDeviceGuide(item: CategorySearchBean) {
        // Ignores clicks that arrive after the fragment has left its activity.
        if (!isAdded) return
        val activity = activity ?: return
        val resultIntent = Intent().apply {
            // A null category becomes an empty string, and surrounding spaces are dropped.
            putExtra("extra_category_code", item.category?.trim().orEmpty())
        }
        activity.setResult(Activity.RESULT_OK, resultIntent)
        BaseActivityUtils.back(activity)
    }

    /**
     * 初始化观察者
     */
    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // All child collectors are cancelled when the view drops below STARTED and are
            // launched again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.searchQuery.collect { query ->
                        renderState = renderState.copy(query = query)
                        render()
                    }
                }
                launch {
                    viewModel.searchResults.collect { results ->
                        renderState = renderState.copy(results = results)
                        render()
                    }
                }
                launch {
                    viewModel.isLoading.collect {
                    }
                }
                launch {
                    viewModel.isEmpty.collect { isEmpty ->
                        renderState = renderState.copy(isEmpty = isEmpty)
                        render()
                    }
                }
            }
        }
    }

    private fun render() {
        // A blank query is checked before the empty flag, so the empty-state view never shows for
        // blank input, even if isEmpty is true.
        if (renderState.isQueryEmpty) {
            emptyStateView?.visibility = View.GONE
            binding.rvSearchResult.visibility = View.GONE
            adapter.updateData(emptyList())
            return
        }

        if (renderState.isEmpty) {
            binding.rvSearchResult.visibility = View.GONE
            adapter.updateData(emptyList())
            showEmptyState(true)
            return
        }

        showEmptyState(false)
        binding.rvSearchResult.visibility = View.VISIBLE
        adapter.updateData(renderState.results)

        if (renderState.results.isNotEmpty()) {
            // Posting delays the scroll until after the adapter update is queued for layout, so
            // the list shows the new first row at the top.
            binding.rvSearchResult.post {
                binding.rvSearchResult.scrollToPosition(0)
            }
        }
    }

    /**
     * Hiding before the first inflation does nothing, because emptyStateView is still null.
     */
    private fun showEmptyState(show: Boolean) {
        if (show) {
            if (emptyStateView == null) {
                emptyStateView = binding.vsEmptyState.inflate()
            }
            emptyStateView?.visibility = View.VISIBLE
        } else {
            emptyStateView?.visibility = View.GONE
        }
    }

    companion object {
        fun newInstance(): CategorySearchFragment {
            return CategorySearchFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

}
