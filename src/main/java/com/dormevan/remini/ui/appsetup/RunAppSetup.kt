package com.dormevan.remini.ui.appsetup

import app.setup.AppSetupStore
import app.texttoimage.repositories.PreferencesRepositoryImpl
import base.functional.Result
import base.functional.getOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import setup.SetupEvent

/**
 * One run of the app setup as events for SetupCollector: the store's setup steps, then whether this
 * install has been through onboarding or the tutorial before.
 */
internal fun runAppSetup(
    appSetupStore: AppSetupStore,
    preferencesRepository: PreferencesRepositoryImpl,
): Flow<SetupEvent> = flow {
    emit(SetupEvent.Idle)
    emit(SetupEvent.Progress(step = "setup"))
    when (val result = appSetupStore.runSetup()) {
        is Result.Error -> emit(SetupEvent.Failed(result.error))
        is Result.Success -> {
            val seenBefore = listOf(
                PreferencesRepositoryImpl.onboardingCompletedKey,
                PreferencesRepositoryImpl.tutorialCompletedKey
            ).any { preferencesRepository.loadPreference(it, false).getOrNull() == true }
            emit(
                SetupEvent.Completed(
                    if (seenBefore) SetupEvent.Completed.Result.Returning else SetupEvent.Completed.Result.Success
                )
            )
        }
    }
}
