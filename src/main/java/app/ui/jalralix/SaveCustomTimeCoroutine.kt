/*
 * Stores a custom time, or null on reset, on the view model's coroutine scope, with
 * safeWithContext wrapping the call under ReminiError.Category.UNKNOWN. On success it sends
 * DialogState.Dismissed; on error it does nothing, so the screen stays open.
 */
package app.ui.jalralix

import androidx.lifecycle.viewModelScope
import app.error.ReminiError
import base.functional.Result
import com.dormevan.remini.ui.jalralix.SetJalraLixViewModel
import jalralix.JalraLixRepositoryImpl
import kotlinx.coroutines.launch
import reporting.onErrorWithValue as safeWithContext

fun SetJalraLixViewModel.saveTime(time: Long?) {
    viewModelScope.launch {
        val repository = preferences.repository as JalraLixRepositoryImpl
        when (
            val result = safeWithContext(ReminiError.Category.UNKNOWN, repository.dependency) {
                repository.storeCustomTime(time)
            }
        ) {
            is Result.Error -> Unit
            is Result.Success -> sendAction(DialogState.Dismissed)
        }
    }
}
