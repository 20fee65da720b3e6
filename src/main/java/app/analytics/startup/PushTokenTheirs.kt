package app.analytics.startup

import android.app.Application
import app.messaging.FcmTokenSource
import com.adjust.sdk.Adjust
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * The TheirsService AppComponent starts in TheirsImpl's place. TheirsImpl can't be built here: the
 * Adjust handler of its RamenHandlerFactory (RamenSecretConfig) decrypts the hidden tracker token and
 * app secret when it is built, and the key in secrets.SecretDecryptor is a placeholder. This is
 * TheirsImpl with only the push integration: it registers in [TheirsService.TheirsHolder] for the
 * messaging service, and [start] forwards each push token of [provider] to Adjust (which DawnApp
 * starts with its placeholder token).
 */
class PushTokenTheirs(
    private val application: Application,
    private val provider: FcmTokenSource,
) : TheirsService {

    init {
        TheirsService.TheirsHolder.instance = this
    }

    override fun start() {
        GlobalScope.launch {
            provider.tokenFlow.filterNotNull().collect { token ->
                Adjust.setPushToken(token, application)
            }
        }
    }

    override fun getProvider(): FcmTokenSource = provider
}
