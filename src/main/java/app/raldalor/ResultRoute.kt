/*
 * Builds navigation destinations that return a result, namely a plain paywall and five
 * trigger-specific paywall variants. Each one fills its paywall_trigger placeholder with the given
 * EntryPoint at construction, so route is a concrete path while displayName keeps the unfilled
 * template. Every family exposes navArguments that declare the placeholder as an EntryPoint enum
 * argument.
 */
package app.raldalor

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.analytics4.EntryPoint
import app.navigation4.RouteScreen

/**
 * This sealed class is used for the screens which return a result of type [T].
 */
sealed class ResultRoute<T>(override val route: String) : RouteScreen<T>() {

    /**
     * All result routes share this one fixed path string, whatever the variant or trigger.
     */
    override val path: String = "monetization_paywall_result_id"

    /**
     * Substitutes the trigger's value property into the segment, so a trigger whose value is x
     * gives paywall/x; this variant always reports a PaywallResult.
     */
    data class Paywall(val paywallTrigger: EntryPoint) : ResultRoute<PaywallResult>(
        route = "paywall/{${Companion.paywallTriggerKey}}"
            .replace("{${Companion.paywallTriggerKey}}", paywallTrigger.value)
    ) {
        /**
         * Keeps the placeholder unfilled, so every Paywall instance has the same display name
         * whatever its trigger.
         */
        override val displayName: String
            get() = "paywall/{${Companion.paywallTriggerKey}}"

        companion object {
            const val paywallTriggerKey = "paywall_trigger"

            val navArguments: List<NamedNavArgument> = listOf(
                navArgument(paywallTriggerKey) {
                    type = NavType.EnumType(EntryPoint::class.java)
                }
            )
        }
    }

    /**
     * Each subclass passes its own template, and the placeholder is replaced by the trigger's enum
     * name; for example, PaywallSoft with a trigger named HOME yields paywall_soft/HOME. The
     * result type T is chosen by the caller.
     */
    sealed class TriggerPaywallRoute<T>(
        paywallTrigger: EntryPoint,
        argumentsPathSegment: String
    ) :
        ResultRoute<T>(
            route = argumentsPathSegment
                .replace("{$paywallTriggerKey}", paywallTrigger.name)
        ) {

        data class PaywallSoft<T>(val paywallTrigger: EntryPoint) :
            TriggerPaywallRoute<T>(paywallTrigger, "paywall_soft/{${Companion.paywallTriggerKey}}") {
                override val displayName: String
                    get() = "paywall_soft/{${Companion.paywallTriggerKey}}"
        }

        data class PaywallHard<T>(val paywallTrigger: EntryPoint) :
            TriggerPaywallRoute<T>(paywallTrigger, "paywall_hard/{${Companion.paywallTriggerKey}}") {
            override val displayName: String
                get() = "paywall_hard/{${Companion.paywallTriggerKey}}"
        }

        data class PaywallCancelSubscription<T>(val paywallTrigger: EntryPoint) : TriggerPaywallRoute<T>(
            paywallTrigger, "paywall_cancel_subscription/{${Companion.paywallTriggerKey}}"
        ) {
            override val displayName: String
                get() = "paywall_cancel_subscription/{${Companion.paywallTriggerKey}}"
        }

        data class PaywallSoftConsumable<T>(
            val paywallTrigger: EntryPoint
        ) : TriggerPaywallRoute<T>(paywallTrigger, "paywall_soft_consumable/{${Companion.paywallTriggerKey}}") {
            override val displayName: String
                get() = "paywall_soft_consumable/{${Companion.paywallTriggerKey}}"
        }

        data class PaywallHardConsumable<T>(val paywallTrigger: EntryPoint) :
            TriggerPaywallRoute<T>(
                paywallTrigger, "paywall_hard_consumable/{${Companion.paywallTriggerKey}}"
            ) {

                override val displayName: String
                    get() = "paywall_hard_consumable/{${Companion.paywallTriggerKey}}"
            }

        /**
         * Holds the same key string as Paywall's companion, so both families use matching
         * placeholder and argument names.
         */
        companion object {
            const val paywallTriggerKey = "paywall_trigger"

            val navArguments: List<NamedNavArgument> = listOf(
                navArgument(paywallTriggerKey) {
                    type = NavType.EnumType(EntryPoint::class.java)
                }
            )
        }
    }

    /** The graph reaches the AI result destination through this (see app/navigation2/AiResultScreen.kt). */
    companion object
}
