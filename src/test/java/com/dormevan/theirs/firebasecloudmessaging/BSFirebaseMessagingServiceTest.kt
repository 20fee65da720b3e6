package com.dormevan.theirs.firebasecloudmessaging

import app.analytics.startup.TheirsService
import app.domain.account.AccountRepository
import app.messaging.FcmConfig
import app.messaging.FcmTokenSource
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BSFirebaseMessagingServiceTest {

    @After
    fun tearDown() {
        TheirsService.TheirsHolder.instance = null
    }

    @Test
    fun newTokenReachesTheTokenSync() {
        val sent = mutableListOf<String>()
        val source = object : FcmTokenSource {
            override val tokenFlow = MutableStateFlow<String?>(null)
            override val config = object : FcmConfig {
                override suspend fun sendToken(token: String) { sent += token }
                override suspend fun handleMessage(remoteMessage: RemoteMessage) = Unit
                override val concierge: AccountRepository get() = error("not used")
            }
        }
        TheirsService.TheirsHolder.instance = object : TheirsService {
            override fun start() = Unit
            override fun getProvider() = source
        }

        Robolectric.buildService(BSFirebaseMessagingService::class.java).create().get().onNewToken("tok-1")

        assertEquals("tok-1", source.tokenFlow.value)
        assertEquals(listOf("tok-1"), sent)
    }
}
