/*
 * Loads a condition text for the program in the dialog arguments and, when the dialog finishes,
 * either dismisses it or saves that condition. Construction starts loadText, which collects the
 * repo's Resource flow: Loading and Error update the shared loading and error state, and a Result
 * sets the text. done() picks a path from the arguments and the externally set hide flag, then
 * posts one ResultState for the dialog to act on.
 */
package com.ralvalor.linguistica.member.ui.rooms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ralvalor.linguistica.member.extensions.asLiveData
import com.ralvalor.linguistica.member.repos.RoomRepo
import com.ralvalor.linguistica.member.services.AuthService
import com.ralvalor.linguistica.member.ui.common.BaseViewModel
import com.ralvalor.linguistica.member.ui.common.DefaultErrorViewModel
import com.ralvalor.linguistica.member.ui.common.ErrorViewModel
import com.ralvalor.linguistica.member.util.Resource
import com.ralvalor.linguistica.member.util.launch

import javax.inject.Inject

class RoomConditionDialogViewModel @Inject constructor(savedStateHandle: SavedStateHandle, authService: AuthService, private val roomRepo: RoomRepo) : BaseViewModel(), ErrorViewModel by DefaultErrorViewModel(authService) {
    /**
     * The !! throws if the saved state lacks this key, so the dialog must be opened with arguments
     * stored under it.
     */
    val args = savedStateHandle.get<RoomConditionDialog.Arguments>("_dialog_args")!!

    private val _text = MutableLiveData("")
    val text = _text.asLiveData()

    private val _done = MutableLiveData<RoomConditionDialog.ResultState>()
    val done = _done.asLiveData()

    /**
     * Set from outside; with manualSave, done() saves only when this is exactly true, so both
     * false and null dismiss.
     */
    val hide = MutableLiveData(false)

    init {
        loadText()
    }

    fun loadText() {
        launch {
            loadTextTask()
        }
    }

    private suspend fun loadTextTask() {
        roomRepo.getCondition(args.program, args.condition).collect {
            when(it) {
                is Resource.Loading -> postLoading()
                is Resource.Error -> postError(it, this::loadText)
                is Resource.Result -> {
                    clearError()

                    // The text is displayed as HTML, so line breaks become <br>
                    _text.postValue(it.value.message.replace("\n", "<br>"))
                }
            }
        }
        // Reached only once the flow completes, after the last emission has been handled.
        postReady()
    }

    fun done() {
        // Nothing to save when no condition is set, or when a manual save was not confirmed
        if (args.condition.value == null || (args.manualSave && hide.value != true))
            _done.postValue(RoomConditionDialog.ResultState.Dismiss)
        else
            launch {
                doneTask()
            }
    }

    private suspend fun doneTask() {
        roomRepo.addCondition(args.program, args.condition).collect {
            when(it) {
                is Resource.Loading -> postLoading()
                is Resource.Error -> {
                    // The retry re-enters done(), so the dismiss check runs again before any new
                    // save.
                    postError(it, this::done)
                    _done.postValue(RoomConditionDialog.ResultState.Error)
                }
                is Resource.Result -> {
                    clearError()

                    _done.postValue(RoomConditionDialog.ResultState.Updated)
                }
            }
        }
    }
}
