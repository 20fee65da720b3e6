/*
 * Exposes app settings and the explore screen content as a ConfigSnapshot, backed by the flow that
 * PaywallUtils.getOracleAppConfigFlow returns for the given OracleClient. Every property reads
 * that flow's current value at the moment it is accessed, so nothing is cached here. Most
 * properties return one field of that value directly. config instead parses the exploreHomeContent
 * JSON string with moshi and converts the resulting entity tree into explore domain types, falling
 * back to ExploreContent.EMPTY when parsing yields nothing.
 */
package app.config

import app.config2.ConfigSnapshot
import explore.CyveDex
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
import app.config.OracleAppConfigFlow as PaywallUtils
import json.moshi

internal class OracleAppConfigRepository(private val configHolder: OracleClient) : ConfigSnapshot {

    /**
     * Each getter fetches the flow again and reads its value on every access, so properties read
     * one after another come from separate reads rather than one shared snapshot.
     */
    override val version: Int get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.reviewFilteringMinRating

    override val name: String get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.resultGetVariationsTitle

    override val phone: String get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.resultEditImageTitle

    override val email: String get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.customerSupportEmail

    override val locale: String get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.resultUseAsReferenceImageTitle

    override val region: String get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.resultResubmitPromptTitle

    override val code: String get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.minRequiredBuildVersion

    override val scale: Float get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.reviewShowNativePromptChance

    override val age: Int get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.reviewFlowSaves

    override val isActive: Boolean get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.isCustomerSupportTabVisibleInSettings

    override val isPremium: Boolean get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.isTaskIdHashDisabled

    /**
     * A new UserIdentity wrapping the token is built on every access, so callers get distinct
     * instances.
     */
    override val status: UserIdentity get() = UserIdentity(
        PaywallUtils.getOracleAppConfigFlow(configHolder).value.userIdentity.token
    )

    override val isDebug: Boolean get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.isReplaceButtonVisible

    override val retryCount: Int get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.settingsDownloadOnForegroundIntervalMillis

    override val isReady: Boolean get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.isDreamboothTextboxVisible

    override val isLoaded: Boolean get() = PaywallUtils.getOracleAppConfigFlow(configHolder).value.reviewFilteringEnabled

    override val config: ExploreContent get() {
        // Only reading and parsing the JSON is guarded; a failure there yields the empty content.
        val entity = try {
            val jsonContent =
                PaywallUtils.getOracleAppConfigFlow(configHolder).value.exploreHomeContent
            // Besides throwing, moshi returns null when the JSON text is the literal null, and
            // both cases leave entity null.
            moshi.adapter(ExploreContentEntity::class.java).fromJson(jsonContent)
        } catch (e: Throwable) {
            null
        }
        // A null entity skips all mapping and returns ExploreContent.EMPTY.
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
                        title = it.title, packetIds = it.packetIds, packTileSize = when (it.tileSize) {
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
                                // The price kind is passed on as the enum ordinal, for example the
                                // position of CONSUMABLE within CyveDexMonetizationKindEntity, so
                                // reordering that enum's constants changes the numbers given to
                                // CyveDexPrice.
                                CyveDexMonetizationKindEntity.CONSUMABLE -> CyveDexMonetizationKindEntity.CONSUMABLE.ordinal
                                CyveDexMonetizationKindEntity.FREE -> CyveDexMonetizationKindEntity.FREE.ordinal
                            },
                            _monetizationClass = value.price.monetizationClass
                        ))
                }, consumableProducts = it.consumableProducts
            )
        } ?: ExploreContent.EMPTY
    }


}
