package app.galdarel

import base.functional.getOrNull
import qualabex.QualabexRepositoryImpl

/**
 * The number of avatar images the user has saved so far; 0 when it can't be read.
 */
class GetSavedDreamboothImagesAmountUseCaseImpl internal constructor(
    private val repository: QualabexRepositoryImpl,
) {
    suspend fun invoke(): Int = repository.getAmountOfSavedDreamboothImages().getOrNull() ?: 0
}
