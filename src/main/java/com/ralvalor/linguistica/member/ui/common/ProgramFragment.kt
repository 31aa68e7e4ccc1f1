/*
 * Adds to BaseFragment the one member a program screen must supply: its Program.
 */
package com.ralvalor.linguistica.member.ui.common

import com.ralvalor.linguistica.member.services.Program

/**
 * Fragment that shows content of one program; its title goes into the action bar.
 */
abstract class ProgramFragment : BaseFragment() {
    abstract val program: Program
}
