/*
 * Supplies the last training start time as a nullable Long by handing the call straight to the
 * repository's getLastTrainingStartDatetime extension.
 */
package app.galdarel

import app.upload2.GetLastTrainingDateUseCase
import base.functional.getOrNull
import qualabex.QualabexRepositoryImpl as RemoteApi
import qualabex.getLastTrainingStartDatetime

internal class LastTrainingDateUseCase(
    private val repository: RemoteApi
) : GetLastTrainingDateUseCase {

    override suspend fun lastStartTrainingDate(): Long? =
        repository.getLastTrainingStartDatetime()
}
