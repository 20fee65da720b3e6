/*
 * Saves the abuser flag as a preference on the repository's dispatcher.
 */
package qualabex

import kotlinx.coroutines.withContext

private suspend fun QualabexRepositoryImpl.setIsAbuser(isAbuser: Boolean) {
    withContext(dispatcher) { savePreference(isUserAbuserKey, isAbuser) }
}
