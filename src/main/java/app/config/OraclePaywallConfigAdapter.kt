/*
 * Serves paywall settings through the SettingsSnapshot interface by reading the current value of
 * the configuration StateFlow from getOracleAppConfigFlow(configProvider) on every property
 * access. Nothing is cached, so each getter reflects the latest configuration. Reading several
 * properties in a row can mix values from different updates if the configuration changes in
 * between. Numbers, ids, arrays and flags pass straight through. Paywall types go through
 * EntityMapper.parseButtonStyle, styles through EntityMapper.toLayoutVariant, and copy fields
 * through EntityMapper.findLocalizedCopy. Property names do not follow the configuration field
 * names, so check each getter's source field before relying on it.
 */
package app.config

import app.config2.SettingsSnapshot
import app.oracle.OracleClient
import app.config.OracleAppConfigFlow as PaywallUtils
import app.oracle.mapping.EntityMapper
import billing.PaywallMode

/**
 * The only state held is configProvider. Every getter asks it for the flow again rather than
 * keeping a reference, so building the adapter does no configuration work.
 */
class OraclePaywallConfigAdapter(private val configProvider: OracleClient) : SettingsSnapshot {
    override val index: Int
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.maxDailyPremiumDreamboothTagGenerations
    /**
     * The PaywallMode properties (icon, image, badge, preview, thumbnail, cover) all take a raw
     * configuration field and convert it with parseButtonStyle at read time.
     */
    override val icon: PaywallMode
        get() = EntityMapper.parseButtonStyle(PaywallUtils.getOracleAppConfigFlow(configProvider).value.generateAvatarsPaywallType)
    override val priority: Int
        get() = EntityMapper.toLayoutVariant(PaywallUtils.getOracleAppConfigFlow(configProvider).value.generateAvatarsPaywallStyle)
    override val title: String
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.standardPaywallMainConsumableId
    override val offset: Int
        get() = EntityMapper.toLayoutVariant(PaywallUtils.getOracleAppConfigFlow(configProvider).value.onboardingPaywallStyle)
    override val subtitle: String
        get() = EntityMapper.findLocalizedCopy(PaywallUtils.getOracleAppConfigFlow(configProvider).value.choicePaywallSecondStepCta)
    override val rank: Int
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.maxDailyPremiumDreamboothImageGenerations
    override val url: String
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.standardPaywallMainSubscriptionId
    override val description: String
        get() = EntityMapper.findLocalizedCopy(PaywallUtils.getOracleAppConfigFlow(configProvider).value.choicePaywallFirstStepDismissCta)
    override val image: PaywallMode
        get() = EntityMapper.parseButtonStyle(PaywallUtils.getOracleAppConfigFlow(configProvider).value.creativityPaywallType)
    override val tags: Array<String>
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.softPaywallFeatures
    override val badge: PaywallMode
        get() = EntityMapper.parseButtonStyle(PaywallUtils.getOracleAppConfigFlow(configProvider).value.standardPaywallType)
    override val limit: Int
        get() = EntityMapper.toLayoutVariant(PaywallUtils.getOracleAppConfigFlow(configProvider).value.paywallStyle)
    override val count: Int
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.maxDailyFreeGenerations
    override val preview: PaywallMode
        get() = EntityMapper.parseButtonStyle(PaywallUtils.getOracleAppConfigFlow(configProvider).value.qualabexPaywallType)
    override val aliases: Array<String>
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.invertedCheckBoxWithBenefitsPaywallFeatures
    override val key: String
        get() = EntityMapper.findLocalizedCopy(PaywallUtils.getOracleAppConfigFlow(configProvider).value.choicePaywallFreeOptionHeader)
    override val level: Int
        get() = EntityMapper.toLayoutVariant(PaywallUtils.getOracleAppConfigFlow(configProvider).value.preTrainingPaywallStyle)
    override val depth: Int
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.dreamboothNumberOfPreviewedImages
    override val thumbnail: PaywallMode
        get() = EntityMapper.parseButtonStyle(PaywallUtils.getOracleAppConfigFlow(configProvider).value.preTrainingPaywallType)
    override val cover: PaywallMode
        get() = EntityMapper.parseButtonStyle(PaywallUtils.getOracleAppConfigFlow(configProvider).value.onboardingPaywallType)
    override val width: Int
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.maxDailyFreeDreamboothTagGenerations
    /**
     * Takes the ordinal of choicePaywallFirstStepProCta and reads the entry at that index in
     * emailCollectionColorSchemeEntityMap. An entry of 1, 2 or 3 is returned unchanged. Any other
     * entry throws NoWhenBranchMatchedException, so adding a constant to that enum without adding
     * its entry to the map makes this getter fail.
     */
    override val height: Int
        get() = when (EntityMapper.SwitchMappings.emailCollectionColorSchemeEntityMap[PaywallUtils.getOracleAppConfigFlow(configProvider).value.choicePaywallFirstStepProCta.ordinal]) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> throw NoWhenBranchMatchedException()
        }
    override val enabled: Boolean
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.choicePaywallSecondStepCheckboxChecked
    override val order: Int
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.maxDailyFreeDreamboothImageGenerations
    override val visible: Boolean
        get() = PaywallUtils.getOracleAppConfigFlow(configProvider).value.forceCreativityPaywallDisplay
}
