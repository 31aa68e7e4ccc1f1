/*
 * Loads the filter set for the program named in the navigation arguments and exposes it as
 * LiveData, with error handling delegated to DefaultErrorViewModel. sync does the first load only
 * when idle and empty. refresh, when idle, either re-checks the featured item or falls back to a
 * full load. The load collects a repository flow and keeps only news and series entries that have
 * a filter.
 */
package com.ralvalor.linguistica.member.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ralvalor.linguistica.member.data.json.StripFiltersJson
import com.ralvalor.linguistica.member.repos.StripRepo
import com.ralvalor.linguistica.member.services.ApiResponse
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch

import javax.inject.Inject

class FilterFragmentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    authService: AuthService,
    private val stripRepo: StripRepo
) : BaseViewModel(),
    ErrorViewModel by DefaultErrorViewModel(authService) {
    private val _filters = MutableLiveData<StripFiltersJson>()
    val filters: LiveData<StripFiltersJson> = _filters

    private val args = HomeFragmentArgs.fromSavedStateHandle(savedStateHandle)

    fun sync() {
        // The check is true when state is null or working, so calls made before any state exists
        // are ignored; calls are also skipped once filters are loaded.
        if (state.value?.isWorking != false || filters.value != null) return
        launch { syncTask() }
    }

    fun refresh() {
        if (state.value?.isWorking != false) return
        launch {
            if (filters.value != null) {
                refreshTask()
            } else {
                syncTask()
            }
        }
    }

    private suspend fun syncTask() {
        clearError()

        // Emissions are handled in order, and postReady runs only after the flow completes.
        stripRepo.getFilters(args.program).collect {
            // An error's retry calls refresh, which goes back to syncTask while filters are still
            // null.
            when (it) {
                is Resource.Loading -> {
                    // The lambda reports whether filters were already loaded when it is called.
                    postLoading { _filters.value != null }
                }

                is Resource.Result -> StripFiltersJson(
                    program = it.value.program,
                    news = it.value.news.filter { s -> s.filter != null },
                    series = it.value.series.filter { s -> s.filter != null },
                    featured = it.value.featured
                ).let(_filters::postValue)

                is Resource.Error -> postError(it) { refresh() }
            }
        }

        postReady()
    }

    private suspend fun refreshTask() {
        // With no loaded filters or no featured item there is nothing to check, so it returns
        // without changing state.
        val fi = _filters.value ?: return

        when (val r = stripRepo.checkFeatured(args.program, fi.featured ?: return)) {
            is ApiResponse.Error -> when (r.status) {
                // the featured content no longer matches, reload the filters
                409 ->
                    syncTask()

                // This status and 700 end the refresh without posting an error.
                666 ->
                    return

                700 ->
                    return

                else -> postError(r) { refresh() }
            }

            else -> {}
        }
    }
}
