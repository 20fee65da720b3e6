package app.preferences

import customtime.CustomCurrentTimeRepository

/**
 * Gives the custom-time screen the repository it saves the chosen time to.
 */
interface AppPreferences {
    val repository: CustomCurrentTimeRepository
}
