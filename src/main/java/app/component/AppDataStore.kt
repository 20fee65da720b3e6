package app.component

import customtime.CustomCurrentTimeRepository

/**
 * Gives the custom-time screen the repository the app's clock reads from.
 */
interface AppDataStore {
    fun getRequestInterceptor(): CustomCurrentTimeRepository
}
