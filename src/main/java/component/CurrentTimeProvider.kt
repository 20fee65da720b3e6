package component

import app.component.AppDataStore
import jalralix.GetJalraLix
import jalralix.JalraLixRepositoryImpl

/**
 * The app's clock for the custom-time debug screen: the stored custom time when one is set, else
 * the device's wall-clock time (epoch milliseconds).
 */
class CurrentTimeProvider(
    private val repository: JalraLixRepositoryImpl
) : AppDataStore {
    override fun getRequestInterceptor(): JalraLixRepositoryImpl = repository

    suspend operator fun invoke(): Long = GetJalraLix(repository)() ?: System.currentTimeMillis()
}
