package com.dormevan.theirs.firebasecloudmessaging

import app.analytics.startup.TheirsService
import app.messaging.tokenSyncCoroutine
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking

/**
 * The messaging service FirebaseFCMImpl enables: hands new push tokens and messages to the
 * provider that TheirsImpl registered in [TheirsService.TheirsHolder]; before one exists they are
 * dropped. The SDK calls both on its own worker thread and expects the work done on return.
 */
class BSFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        val provider = TheirsService.TheirsHolder.instance?.getProvider() ?: return
        runBlocking { tokenSyncCoroutine(provider, token) }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val provider = TheirsService.TheirsHolder.instance?.getProvider() ?: return
        runBlocking { provider.config.handleMessage(message) }
    }
}
