package settings

import app.preferences.AppPreferences
import jalralix.JalraLixRepositoryImpl

/**
 * [AppPreferences] over the custom-time repository.
 */
class SettingsAdapter(
    override val repository: JalraLixRepositoryImpl
) : AppPreferences
