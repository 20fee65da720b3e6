/*
 * Loads a stored time value into the state of a time-setting dialog. initialize takes the
 * repository from the data store's request interceptor. It runs GetJalraLix through executeEither
 * under the RECENTS error category. On success it turns the returned milliseconds into a Calendar.
 */
package com.dormevan.remini.ui.jalralix

import androidx.lifecycle.viewModelScope
import app.component.AppDataStore
import app.error.ReminiError
import app.navigation2.Navigator
import app.preferences.AppPreferences
import app.ui.jalralix.SetJalraLixState as JalraLixState
import app.ui.jalralix.DialogState
import reporting.onErrorWithValue as executeEither
import base.functional.Result
import base.functional.fold
import jalralix.JalraLixRepositoryImpl
import jalralix.GetJalraLix
import kotlinx.coroutines.launch
import cyderel.StatefulViewModel
import java.util.Calendar

class SetJalraLixViewModel(
    private val dataStore: AppDataStore,
    val preferences: AppPreferences,
    val navigationManager: Navigator
): StatefulViewModel<JalraLixState, DialogState>(
    initialState = JalraLixState(null, null)
) {

    override fun initialize() {
        viewModelScope.launch {
            // The interceptor must be a JalraLixRepositoryImpl; any other type makes this
            // cast throw inside the coroutine.
            val repository = (dataStore.getRequestInterceptor() as JalraLixRepositoryImpl)
            val result = executeEither(
                ReminiError.Category.RECENTS,
                repository.dependency
            ) {
                GetJalraLix(
                    repository = repository
                )()
            }
            // Only a Success carrying a non-null value changes state; any other outcome leaves the
            // initial JalraLixState(null, null).
            if (result is Result.Success) {
                result.fold(
                    ifError = {
                    },
                    ifSuccess = {
                        if(it != null) {
                            // Calendar.getInstance uses the default time zone and locale, and its
                            // time is then replaced by the stored milliseconds.
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = it
                            // The same Calendar instance fills both current and selected time, so
                            // they start equal, and a change made to that object would show in
                            // both fields.
                            updateState(
                                JalraLixState(
                                    currentCustomTime = calendar,
                                    selectedCustomTime = calendar
                                )
                            )
                        }
                    }
                )
            }
        }
    }
}
