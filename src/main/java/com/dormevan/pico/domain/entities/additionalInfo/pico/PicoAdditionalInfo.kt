package com.dormevan.pico.domain.entities.additionalInfo.pico

import androidx.annotation.Keep

/**
 * What Pico sends about the user with every event, in sections that each come from their own
 * source; the fields are those of the network user info (PicoNetworkBaseUserInfo, PicoNetworkUser).
 */
@Keep
data class PicoAdditionalInfo(
    val app: App,
    val device: Device,
    val install: Install,
    val monetization: Monetization,
    val experiment: Experiment,
    val ids: UserIds,
) {
    @Keep
    data class App(
        val appVersion: String,
        val bundleVersion: String,
        val appLanguage: String,
    )

    @Keep
    data class Device(
        val country: String,
        val language: String,
        val locale: String,
        val androidVersion: String,
        val screenSize: Double,
        val platform: String,
        val timezoneSeconds: Int,
        val timezoneName: String,
        val daylightSaving: Boolean,
    )

    @Keep
    data class Install(
        val installedBeforePico: Boolean,
    )

    @Keep
    data class Monetization(
        val isBaseline: Boolean?,
        val isFree: Boolean?,
    )

    @Keep
    data class Experiment(
        val segments: Map<String, Int>,
    )

    @Keep
    data class UserIds(
        val ids: Map<String, String>,
    )
}
