package app.ui.jalralix

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import com.dormevan.remini.ui.jalralix.SetJalraLixViewModel
import java.util.Calendar

/**
 * The dialogs change only the selected time; the stored time changes on Save. Each change works on
 * a copy, because the loaded state holds one Calendar in both of its fields.
 */
fun onDateSetListener(viewModel: SetJalraLixViewModel) =
    DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        val state = viewModel.viewModelState
        val selected = state.selectedCustomTime?.clone() as Calendar? ?: Calendar.getInstance()
        selected.set(year, month, dayOfMonth)
        viewModel.updateState(state.copy(selectedCustomTime = selected))
    }

fun onTimeSetListener(viewModel: SetJalraLixViewModel) =
    TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
        val state = viewModel.viewModelState
        val selected = state.selectedCustomTime?.clone() as Calendar? ?: Calendar.getInstance()
        selected.set(Calendar.HOUR_OF_DAY, hourOfDay)
        selected.set(Calendar.MINUTE, minute)
        viewModel.updateState(state.copy(selectedCustomTime = selected))
    }
