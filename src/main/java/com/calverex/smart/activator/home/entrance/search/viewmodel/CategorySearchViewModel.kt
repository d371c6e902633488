/*
 * Turns the query passed to search into search results, along with loading and no-results flags,
 * all exposed as read-only StateFlows. search only stores the query. A single collector started at
 * construction waits for 150 ms of quiet, drops repeated values, trims the query and asks the
 * repository for matches. Factory creates this ViewModel with its repository.
 */
package com.calverex.smart.activator.home.entrance.search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.calverex.smart.activator.core.kit.bean.CategorySearchBean
import com.calverex.smart.activator.home.entrance.search.repository.CategorySearchRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because debounce is marked FlowPreview.
 */
@OptIn(FlowPreview::class)
class CategorySearchViewModel(
    private val repository: CategorySearchRepository
) : ViewModel() {

    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    private val _searchResults = MutableStateFlow<List<CategorySearchBean>>(emptyList())
    val searchResults: StateFlow<List<CategorySearchBean>> = _searchResults.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * True only when a non-blank query succeeded with no matches; a blank query or a failed search
     * leaves it false.
     */
    private val _isEmpty = MutableStateFlow(false)
    val isEmpty: StateFlow<Boolean> = _isEmpty.asStateFlow()

    class Factory(
        private val repository: CategorySearchRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(CategorySearchViewModel::class.java)) {
                return CategorySearchViewModel(repository) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    fun search(query: String) {
        _searchQuery.value = query
    }

    /**
     * This property must stay declared above init, because initializers run in order and a later
     * initializer would reset the job that init just launched.
     */
    private var observeJob: Job? = null

    init {
        observeQuery()
    }

    private fun observeQuery() {
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            // Typing "la" then "lamp" within 150 ms searches only "lamp". Because collect handles
            // values one by one, a newer query waits until the current search finishes.
            _searchQuery
                .debounce(150)
                .distinctUntilChanged()
                .collect { raw ->
                    val query = raw.trim()
                    if (query.isEmpty()) {
                        _searchResults.value = emptyList()
                        _isEmpty.value = false
                        _isLoading.value = false
                        // This ends only the handling of this query; the collector keeps waiting
                        // for the next one.
                        return@collect
                    }
                    _isLoading.value = true
                    try {
                        val results = repository.searchCategories(query)
                        _searchResults.value = results
                        _isEmpty.value = results.isEmpty()
                    } catch (e: CancellationException) {
                        // Rethrowing lets viewModelScope cancellation stop the collector instead
                        // of being treated as a failed search.
                        throw e
                    } catch (e: Throwable) {
                        _searchResults.value = emptyList()
                        _isEmpty.value = false
                    } finally {
                        // Loading is cleared after success, after failure and after cancellation.
                        _isLoading.value = false
                    }
                }
        }
    }
}
