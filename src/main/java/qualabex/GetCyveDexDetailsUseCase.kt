package qualabex

import explore.CyveDex

/**
 * The avatar pack with the given id from the explore content, or null when there is none.
 */
interface GetCyveDexDetailsUseCase {
    suspend fun invoke(packId: String): CyveDex?
}
