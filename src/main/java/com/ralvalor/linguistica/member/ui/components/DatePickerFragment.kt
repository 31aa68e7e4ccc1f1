/*
 * Dialog fragment that lets the user pick a day within the next fourteen days, starting from the
 * date in its Arguments. The chosen date is sent back through the fragment result API under
 * DIALOG_RET_DATE, with the Date stored under the "_dialog_result" key.
 */
package com.ralvalor.linguistica.member.ui.components

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.widget.DatePicker

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.ralvalor.linguistica.member.ui.common.ArgsDialogFragment

import kotlinx.parcelize.Parcelize

import java.util.Calendar
import java.util.Date

const val DIALOG_RET_DATE = "_dialog_date"

/**
 * Equals 1,209,600,000 ms, which still fits in an Int.
 */
private const val DATE_UPPER_LIMIT = 1000 * 60 * 60 * 24 * 14 // 14 days

class DatePickerFragment : ArgsDialogFragment<DatePickerFragment.Arguments>(TAG),
    DatePickerDialog.OnDateSetListener {

    @Parcelize
    data class Arguments(val date: Date) : Parcelable

    companion object {
        const val TAG = "date-picker-dialog-fragment"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        // Opens the picker on the passed date. The picker's bounds then restrict which dates can
        // be chosen.
        calendar.time = args.date
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dialog = DatePickerDialog(requireContext(), this, year, month, day)
        val today = Date().time
        // The bounds are measured from the current moment, so earlier days can't be selected.
        dialog.datePicker.minDate = today
        dialog.datePicker.maxDate = today + DATE_UPPER_LIMIT
        return dialog
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Only year, month and day are set, so the returned Date keeps the current time of day.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        setFragmentResult(DIALOG_RET_DATE, bundleOf("_dialog_result" to calendar.time))
    }

}
