/*
 * Maps a product id to a consumable id by fetching content from the result fetcher and reading its
 * consumableProducts map.
 */
package app.monetization.impl

import app.monetization.GetCyveDexConsumableIdUseCase
import app.upload2.ResultFetcher

class GetCyveDexConsumableIdUseCaseImpl
    constructor(
        private val getExploreContentUseCase: ResultFetcher,
    ) : GetCyveDexConsumableIdUseCase {
        override suspend fun getCyveDexConsumableId(productId: String): String? {
            val exploreContent = getExploreContentUseCase.fetch()
            // Yields null when the map has no entry for productId.
            return exploreContent.consumableProducts[productId]
        }
    }
