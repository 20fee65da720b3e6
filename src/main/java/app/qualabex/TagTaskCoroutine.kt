/*
 * Persists a new task id under checkpointTaskIdKey and sets
 * checkpointTrainingCompletedModalSeenKey to false. It then stores System.currentTimeMillis()
 * under lastStartTrainingDateKey in the qualabex repository rather than in preferences.
 */
package app.qualabex

import app.texttoimage.repositories.PreferencesRepositoryImpl
import qualabex.QualabexRepositoryImpl
import com.dormevan.remini.ui.qualabex.QualabexPickImagesViewModel

internal suspend fun tagTaskCoroutine(
    model: QualabexPickImagesViewModel,
    taskId: String,
) {
    model.preferences.savePreference(PreferencesRepositoryImpl.checkpointTaskIdKey, taskId)
    model.preferences.savePreference(
        PreferencesRepositoryImpl.checkpointTrainingCompletedModalSeenKey,
        false,
    )
    model.qualabexRepository.savePreference(
        QualabexRepositoryImpl.lastStartTrainingDateKey,
        System.currentTimeMillis(),
    )
}
