package app.settings.user

import app.config2.ConfigSnapshot

/**
 * The settings screen's view of the app configuration (built from the configuration snapshot as
 * ViewModelCImpl builds it).
 */
class UserSettings(val config: ConfigSnapshot)
