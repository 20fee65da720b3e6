/*
 * Builds the Ramen handlers from one shared AppComponent, so all handlers made by a factory
 * instance see the same dependencies. Each call creates a new handler and does not cache it.
 */
package com.dormevan.ramen

import app.concierge.ConciergeImpl
import at.c0_2
import pico2.EventSink
import secrets.SymbolSecretDecryptor
import setup.AppComponent

class RamenHandlerFactory constructor(
    private val dependencies: AppComponent,
    private val storage: SymbolSecretDecryptor,
    private val concierge: ConciergeImpl,
    private val eventSink: c0_2<EventSink>
) {

    fun createEventHandler(): RamenSecretConfig {
        // The decryptor is passed on as RamenSecretConfig's second argument, after the
        // AppComponent.
        return RamenSecretConfig(dependencies, storage, concierge, eventSink)
    }

    fun createStateHandler(): RamenFeatureFlags {
        // The state handler needs only the AppComponent.
        return RamenFeatureFlags(dependencies)
    }

    fun createConciergeHandler(): RamenFcmHandler {
        return RamenFcmHandler(dependencies, this.concierge)
    }
}
