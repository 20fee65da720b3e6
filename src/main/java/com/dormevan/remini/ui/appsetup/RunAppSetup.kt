package com.dormevan.remini.ui.appsetup

import app.setup.AppSetupStore
import base.functional.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import setup.SetupEvent

/**
 * One run of the app setup as events for SetupCollector: the store's setup steps, then their outcome
 * (the update decision of the settings) or their failure.
 */
internal fun runAppSetup(
    appSetupStore: AppSetupStore,
): Flow<SetupEvent> = flow {
    emit(SetupEvent.Idle)
    emit(SetupEvent.Progress(step = "setup"))
    when (val result = appSetupStore.runSetup()) {
        is Result.Error -> emit(SetupEvent.Failed(result.error))
        is Result.Success -> emit(SetupEvent.Completed(result.value))
    }
}
