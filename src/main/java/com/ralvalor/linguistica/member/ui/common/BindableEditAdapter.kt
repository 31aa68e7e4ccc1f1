/*
 * Lets the edit binding adapter switch a recycler view adapter's edit mode.
 */
package com.ralvalor.linguistica.member.ui.common

interface BindableEditAdapter {
    fun setEdit(edit: Boolean)
}
