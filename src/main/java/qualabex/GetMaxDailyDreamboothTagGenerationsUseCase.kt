package qualabex

/**
 * The daily number of Dreambooth tag generations: the premium one when [shouldIncludeFreemiumTags]
 * is true, else the free one.
 */
interface GetMaxDailyDreamboothTagGenerationsUseCase {
    suspend fun invoke(shouldIncludeFreemiumTags: Boolean): Int
}
