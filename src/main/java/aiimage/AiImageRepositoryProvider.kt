package aiimage

import repository.AIImageRepository

/**
 * Hands the view models the repository that counts generations against the daily limit.
 */
class AiImageRepositoryProvider(
    val repository: AIImageRepository,
)
