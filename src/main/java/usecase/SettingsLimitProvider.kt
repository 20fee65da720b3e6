package usecase

import app.config2.SettingsSnapshot

/**
 * Hands on the settings that hold the daily generation limit ([SettingsSnapshot.count]).
 */
class SettingsLimitProvider(
    val value: SettingsSnapshot,
)
