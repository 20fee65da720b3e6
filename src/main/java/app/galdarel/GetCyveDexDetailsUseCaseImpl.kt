package app.galdarel

import app.upload2.ResultFetcher
import explore.CyveDex
import qualabex.GetCyveDexDetailsUseCase

class GetCyveDexDetailsUseCaseImpl(
    private val getExploreContentUseCase: ResultFetcher,
) : GetCyveDexDetailsUseCase {
    // The content is fetched again on every call, as GetCyveDexConsumableIdUseCaseImpl does.
    override suspend fun invoke(packId: String): CyveDex? = getExploreContentUseCase.fetch().packets[packId]
}
