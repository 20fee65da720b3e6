/*
 * Maps the stored queue priority code back to a QueueType, and a missing or unmatched code falls
 * back to HIGH_PRIORITY.
 */
package qualabex

import qualabex.QualabexRepositoryImpl.Companion.dreamboothLastTrainingQueueTypeKey
import app.lantelin.QueueType

internal suspend fun QualabexRepositoryImpl.getTrainingQueueType(): QueueType =
    reminiPreferenceDataStore.get(dreamboothLastTrainingQueueTypeKey)?.let { code ->
        QueueType.values().firstOrNull { it.priority == code }
    } ?: QueueType.HIGH_PRIORITY
