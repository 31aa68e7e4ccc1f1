/*
 * Rows for the options list: section headings and clickable actions.
 */
package com.ralvalor.linguistica.member.ui.options

sealed class Option {
    class Title (val title: String) : Option()
    class Element (val id: Int, val title: String, val action:String) : Option()
}
