/*
 * Sends a new push token to the notifications service through OracleService and implements
 * FcmConfig. Incoming messages only read the storage ready flag and are not otherwise used.
 */
package com.dormevan.ramen

import app.domain.account.AccountRepository
import app.messaging.FcmConfig
import com.dormevan.oracle.api.OracleService
import com.google.firebase.messaging.RemoteMessage
import setup.AppComponent

class RamenFcmHandler(
    private val dependencies: AppComponent,
    override val concierge: AccountRepository,
    private val notifications: OracleService.Notifications,
): FcmConfig{
    /**
     * Evaluated once at construction, so it keeps that snapshot and does not track later changes
     * to storage readiness.
     */
    val ready: Boolean = dependencies.storage.ready

    override suspend fun handleMessage(
        message: RemoteMessage,
    ) {
        dependencies.storage.ready
    }

    /**
     * The raw token goes into the request as given, with no check for an empty value.
     */
    override suspend fun sendToken(token: String) {
        dependencies.storage.ready
        // The settings service keeps the token for the user the request's id headers name.
        notifications.postNotificationsToken(OracleService.Notifications.PostNotificationsTokenRequest(token))
    }

}
