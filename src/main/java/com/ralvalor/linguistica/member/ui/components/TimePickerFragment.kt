/*
 * Shows a time picker dialog for the date passed in the arguments. Minutes are snapped to
 * 15-minute steps: immediately for changes made outside a touch, and when a touch ends. A single
 * one-minute nudge jumps a whole interval in its direction. The chosen time is sent as a fragment
 * result, unless the picked date was today and the time is already past.
 */
package com.ralvalor.linguistica.member.ui.components

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.MotionEvent
import android.widget.TimePicker

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.ralvalor.linguistica.member.ui.common.ArgsDialogFragment

import java.util.Calendar
import java.util.Date

import kotlin.math.round

class TimePickerFragment: ArgsDialogFragment<TimePickerFragment.Arguments>(TAG), TimePickerDialog.OnTimeSetListener {
    /**
     * Set in onCreateDialog and read in onTimeSet, so the dialog must be created first.
     */
    var isToday = false

    /**
     * The Date is written as a Serializable and cast back on read. The CREATOR field lets Android
     * find the creator.
     */
    data class Arguments(val date: Date): Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable (date)
        }

        class Creator : Parcelable.Creator<Arguments> {
            override fun createFromParcel(source: Parcel): Arguments {
                return Arguments(source.readSerializable() as Date)
            }

            override fun newArray(size: Int): Array<Arguments?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Arguments> = Creator()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val today = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal.time = args.date
        // Matching year and day-of-year means same calendar day.
        isToday =
            cal[Calendar.YEAR] == today[Calendar.YEAR] && cal[Calendar.DAY_OF_YEAR] == today[Calendar.DAY_OF_YEAR]
        var hour = cal[Calendar.HOUR_OF_DAY]
        var minutes = cal[Calendar.MINUTE]
        // The false argument shows a 12-hour clock. hour and minutes are captured by the dialog
        // and updated after each normalization.
        return object : TimePickerDialog(requireContext(), this, hour, minutes, false
        ) {
            private var curMinutes = minutes
            private var curHour = hour
            /**
             * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL. timesChanged counts picker
             * changes within that touch.
             */
            private var isChanging = false
            private var timesChanged = 0
            private var direction = 0

            override fun onTimeChanged(tp: TimePicker, hour: Int, minutes: Int) {
                // The direction comes from the wrapped difference. Going from 0 to 59 gives
                // (59+60)%60 = 59, which is over 30, so -1. Going from 15 to 16 gives 1, so +1.
                direction =
                    if (minutes == curMinutes) {
                        0
                    } else if ((minutes - curMinutes + 60) % 60 > 30) { // going backwards
                        -1
                    } else { // going forward
                        1
                    }
                curHour = hour
                curMinutes = minutes
                // Changes made outside a touch, such as from the keyboard, snap at once. Changes
                // during a touch are only counted and snap when the touch ends.
                if (!isChanging && (minutes % MINUTE_INTERVAL != 0)) {
                    normalizeTime()
                } else if (isChanging) {
                    timesChanged++
                }
                super.onTimeChanged(tp, hour, minutes)
            }

            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                if (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL) {
                    normalizeTime()
                    isChanging = false
                    direction = 0
                } else if (ev.action == MotionEvent.ACTION_DOWN) {
                    isChanging = true
                    timesChanged = 0
                    direction = 0
                }
                return super.dispatchTouchEvent(ev)
            }

            /**
             * A single one-minute step moves a whole interval in that direction, e.g. 15 stepped
             * to 16 becomes 30. Otherwise it rounds to the nearest multiple of 15, and 53 becomes
             * 0 of the next hour.
             */
            private fun normalizeTime() {
                // Here minutes is the last normalized value, not the parameter. A single step from
                // 0 to 59 with direction -1 gives (0-15+60)%60 = 45. In that branch the hour is
                // left as the picker reported it.
                curMinutes =
                    if (timesChanged < 2 && direction != 0 && modDiff1(
                            minutes,
                            curMinutes
                        )
                    ) {
                        (minutes + MINUTE_INTERVAL * direction + 60) % 60
                    } else {
                        // For example, 37 gives round(2.47)=2, so 30, and 52 gives round(3.47)=3,
                        // so 45. A result of 60 becomes 0 of the next hour, wrapping 23 to 0.
                        val rounded = (round(curMinutes.toFloat() / MINUTE_INTERVAL) * MINUTE_INTERVAL).toInt()
                        if (rounded >= 60) curHour = (curHour + 1) % 24
                        rounded % 60
                    }
                // Saving the snapped values makes the next single-step check measure from this
                // time.
                hour = curHour
                minutes = curMinutes
                updateTime(curHour, curMinutes)
            }
        }
    }

    /**
     * Hour and minute are applied to the current date, not the argument date, and seconds keep
     * their current value.
     */
    override fun onTimeSet(view: TimePicker, hour: Int, minutes: Int) {
        val today = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal[Calendar.HOUR_OF_DAY] = hour
        cal[Calendar.MINUTE] = minutes
        if (!isToday || !cal.before(today)) {
            // The result Bundle holds a Date under the key "_dialog_result".
            setFragmentResult(DIALOG_RET_TIME, bundleOf("_dialog_result" to cal.time))
        }
    }

    companion object {
        const val TAG = "time-picker-dialog-fragment"
    }
}

const val DIALOG_RET_TIME = "_dialog_time"

/**
 * Shared by the rounding and the single-step jump. It should divide 60 for the wrap to land on
 * whole steps.
 */
const val MINUTE_INTERVAL = 15

// True when the two minute values are one step apart on the clock face
private fun modDiff1(a: Int, b: Int): Boolean =
    (a + 1) % 60 == b || (a - 1) % 60 == b || (a + 59) % 60 == b
