/*
 * Base view model that inherits all of its state handling from StateViewModel.
 */
package com.ralvalor.linguistica.member.ui.common

abstract class BaseViewModel : StateViewModel()
