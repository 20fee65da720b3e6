package userconfig

import app.config2.SettingsSnapshot

/**
 * The daily image generation limits of the settings service.
 */
class UserConfigProvider(private val settings: SettingsSnapshot) {

    /**
     * The premium limit (maxDailyPremiumDreamboothImageGenerations) when [considerPremium], else the
     * free one (maxDailyFreeDreamboothImageGenerations).
     */
    fun getMaxDailyImageGenerations(considerPremium: Boolean): Int =
        if (considerPremium) settings.rank else settings.order
}
