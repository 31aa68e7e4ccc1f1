package com.ralvalor.linguistica.member.ui.common

/**
 * Attach this adapter to a recycler view using the `app:data` property, similar to:
 *
 * <StatefulRecyclerView
 *     ...
 *     app:data="@{viewModel.data}"
 * />
 */
interface BindableDataAdapter<T> {
    /**
     * Receives null when the bound value is null; a list is passed as a mutable copy.
     */
    fun setData(data: List<T>?)
}
