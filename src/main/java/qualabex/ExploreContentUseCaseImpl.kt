package qualabex

import app.config2.ConfigSnapshot
import app.error.logResult
import app.logging2.CompositeLogger
import app.upload2.ResultFetcher
import base.functional.Result
import cyvedex.manager.CyveDexManager
import explore.ExploreContent

/**
 * The explore content of the remote settings, narrowed to the avatar packs the backend offers.
 */
class ExploreContentUseCaseImpl(
    private val configuration: ConfigSnapshot,
    private val logger: CompositeLogger,
    private val cyveDexManager: CyveDexManager,
) : ResultFetcher {

    override suspend fun fetch(): ExploreContent {
        val content = configuration.config
        // When the offered packs can't be fetched the error is logged and the settings' content
        // is shown unchanged.
        val availablePackIds = when (val result = cyveDexManager.updatePack().logResult(logger)) {
            is Result.Success -> result.value.toSet()
            is Result.Error -> return content
        }
        val packets = content.packets.filterKeys { it in availablePackIds }
        return content.copy(
            banner = content.banner?.takeIf { it.kind.packetId in packets },
            sections = content.sections.map { section ->
                section.copy(packetIds = section.packetIds.filter { it in packets })
            },
            packets = packets,
        )
    }
}
