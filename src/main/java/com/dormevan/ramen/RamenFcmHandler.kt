package com.dormevan.ramen

import app.domain.account.AccountRepository
import app.messaging.FcmConfig
import message.SketchToImageState
import setup.AppComponent

class RamenFcmHandler(
    private val dependencies: AppComponent,
    override val concierge: AccountRepository,
): FcmConfig{
    /**
     * Read once when the handler is built, so later changes to the storage's ready flag are not
     * reflected here.
     */
    val ready: Boolean = dependencies.storage.ready

    override suspend fun handleMessage(
        message: SketchToImageState,
    ) {
        dependencies.storage.ready
    }

    override suspend fun sendToken(token: String) {
        dependencies.storage.ready
    }

}
