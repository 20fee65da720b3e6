package cyvedex.manager

import app.avatar4.ContentState
import app.error.ReminiError
import base.functional.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.avatars.models.AvatarGenerationState

interface CyveDexManager {
    val collections: StateFlow<ContentState>

    suspend fun addCyveDex(modelId: String, packId: String, packTitle: String, avatarCount: Int)

    suspend fun updateCollections()

    /**
     * The ids of the avatar packs the backend offers.
     */
    suspend fun updatePack(): Result<ReminiError, List<String>>

    /**
     * The progress of the avatar pack being generated, as the main screen's generating banner
     * shows it; it follows [collections].
     */
    fun getPackGenerationProgressFlow(): Flow<AvatarGenerationState>
}
