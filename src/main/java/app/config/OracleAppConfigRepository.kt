package app.config

import app.config2.ConfigSnapshot
import explore.CyveDex
import app.explore.CyveDexMonetizationKind
import explore.CyveDexPrice
import explore.ExploreBanner
import explore.ExploreBannerKind
import explore.ExploreContent
import explore.ExploreSection
import explore.PackTileSize
import identity2.UserIdentity
import app.oracle.OracleClient
import com.dormevan.data.qualabex.remote.entities.cyvedex.CyveDexMonetizationKindEntity
import com.dormevan.data.qualabex.remote.entities.cyvedex.ExploreContentEntity
import com.dormevan.data.qualabex.remote.entities.cyvedex.TileSizeEntity
import oracle.OracleRetrofit

internal class OracleAppConfigRepository(private val configHolder: OracleClient) : ConfigSnapshot {

    /**
     * Every getter reads the flow's current value on each call, so results follow config updates
     * and nothing is cached here.
     */
    override fun getVersion(): Int = PaywallUtils.getOracleAppConfigFlow(configHolder).value.reviewFilteringMinRating

    override fun getName(): String = PaywallUtils.getOracleAppConfigFlow(configHolder).value.resultGetVariationsTitle

    override fun getPhone(): String = PaywallUtils.getOracleAppConfigFlow(configHolder).value.resultEditImageTitle

    override fun getEmail(): String = PaywallUtils.getOracleAppConfigFlow(configHolder).value.customerSupportEmail

    override fun getLocale(): String = PaywallUtils.getOracleAppConfigFlow(configHolder).value.resultUseAsReferenceImageTitle

    override fun getRegion(): String = PaywallUtils.getOracleAppConfigFlow(configHolder).value.resultResubmitPromptTitle

    override fun getCode(): String = PaywallUtils.getOracleAppConfigFlow(configHolder).value.minRequiredBuildVersion

    override fun getScale(): Float = PaywallUtils.getOracleAppConfigFlow(configHolder).value.reviewShowNativePromptChance

    override fun getAge(): Int = PaywallUtils.getOracleAppConfigFlow(configHolder).value.reviewFlowSaves

    override fun isActive(): Boolean = PaywallUtils.getOracleAppConfigFlow(configHolder).value.isCustomerSupportTabVisibleInSettings

    override fun isPremium(): Boolean = PaywallUtils.getOracleAppConfigFlow(configHolder).value.isTaskIdHashDisabled

    /**
     * A new UserIdentity is built on each call from the current token.
     */
    override fun getStatus(): UserIdentity = UserIdentity(
        PaywallUtils.getOracleAppConfigFlow(configHolder).value.userIdentity.token
    )

    override fun isDebug(): Boolean = PaywallUtils.getOracleAppConfigFlow(configHolder).value.isReplaceButtonVisible

    override fun getRetryCount(): Int = PaywallUtils.getOracleAppConfigFlow(configHolder).value.settingsDownloadOnForegroundIntervalMillis

    override fun isReady(): Boolean = PaywallUtils.getOracleAppConfigFlow(configHolder).value.isDreamboothTextboxVisible

    override fun isLoaded(): Boolean = PaywallUtils.getOracleAppConfigFlow(configHolder).value.reviewFilteringEnabled

    override fun getConfig(): ExploreContent {
        // Only reading and parsing the JSON is guarded; a failure there yields the empty content.
        val entity = try {
            val jsonContent =
                PaywallUtils.getOracleAppConfigFlow(configHolder).value.exploreHomeContent
            // fromJson returns null when the text is the JSON literal null, and that case also
            // falls through to ExploreContent.EMPTY below, the same as a thrown failure.
            OracleRetrofit.moshi.adapter(ExploreContentEntity::class.java).fromJson(jsonContent)
        } catch (e: Throwable) {
            null
        }
        return entity?.let {
            ExploreContent(
                banner = it.banner?.let {
                    ExploreBanner(
                        kind = ExploreBannerKind(
                            kind = it.kind.kind, packetId = it.kind.packetId
                        ),
                        coverImageUrl = it.coverImageUrl
                    )
                }, sections = it.sections.map {
                    ExploreSection(
                        title = it.title, packetIds = it.packetIds, tileSize = when (it.tileSize) {
                            TileSizeEntity.SQUARE_BIG -> PackTileSize.SQUARE_BIG
                            TileSizeEntity.VERTICAL_RECTANGLE_MEDIUM -> PackTileSize.VERTICAL_RECTANGLE_MEDIUM

                        }
                    )
                }, packets = it.packets.mapValues { (_, value) ->
                    CyveDex(id = value.id,
                        title = value.title,
                        description = value.description,
                        content = value.content,
                        tileImages = value.tileImages.mapKeys { (tileSize, _) ->
                            when (tileSize) {
                                TileSizeEntity.SQUARE_BIG -> PackTileSize.SQUARE_BIG
                                TileSizeEntity.VERTICAL_RECTANGLE_MEDIUM -> PackTileSize.VERTICAL_RECTANGLE_MEDIUM
                            }
                        },
                        coverImageUrl = value.coverImageUrl,
                        avatarCount = value.avatarCount,
                        loadingColor = value.loadingColor,
                        avatarExampleUrls = value.avatarExampleUrls,
                        price = CyveDexPrice(
                            kind = when (value.price.kind) {
                                CyveDexMonetizationKindEntity.CONSUMABLE -> CyveDexMonetizationKind.CONSUMABLE
                                CyveDexMonetizationKindEntity.FREE -> CyveDexMonetizationKind.FREE
                            },
                            monetizationClass = value.price.monetizationClass
                        ))
                }, consumableProducts = it.consumableProducts
            )
        } ?: ExploreContent.EMPTY
    }


}
