package cyvedex.manager

import app.avatar4.ContentState
import app.error.ReminiError
import base.functional.Result
import kotlinx.coroutines.flow.StateFlow

interface CyveDexManager {
    val collections: StateFlow<ContentState>

    suspend fun addCyveDex(modelId: String, packId: String, packTitle: String, avatarCount: Int)

    suspend fun updateCollections()

    /**
     * The ids of the avatar packs the backend offers.
     */
    suspend fun updatePack(): Result<ReminiError, List<String>>
}
