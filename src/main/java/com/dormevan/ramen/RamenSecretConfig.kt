/*
 * Supplies what an Adjust integration needs: token flow, lifecycle source, environment, a
 * decrypted tracker token and an app secret, plus the account repository and event sink on demand.
 * The app secret is built in init by decrypting a string, splitting it on hyphens and parsing
 * exactly five Longs. Construction therefore throws IllegalArgumentException if the decrypted text
 * has a non-numeric part or a different count. getPico reads picoRef on each call, so the sink may
 * be set after construction but must be set before the first call.
 */
package com.dormevan.ramen

import app.domain.account.AccountRepository
import adjust.AdjustAppSecret
import adjust.AdjustDependencies
import adjust.LifecycleSource
import kotlin.jvm.internal.Ref
import app.lifecycle.LifecycleFlowHolder
import pico2.EventSink
import secrets.SecretDecryptor
import setup.AppComponent

private class RamenSecretConfig(
    services: AppComponent,
    decryptor: SecretDecryptor,
    private val concierge: AccountRepository,
    private val picoRef: Ref.ObjectRef<EventSink>,
) : AdjustDependencies {
    val verboseLogging: Boolean = false
    override val tokenFlow: () -> String = services.iFlow
    override val environment: Int = 2
    override val appSecret: AdjustAppSecret
    override val lifecycle: LifecycleSource = LifecycleFlowHolder(services.appLifecycleObserver)
    override val trackerToken: String = decryptor.decrypt("DjN8amqTUra2dxTGplM6wzcn8TW0omKogKQA4VwaLxk=")

    init {
        val AppSecretHashCode = decryptor.decrypt("GClzgbUKEcPkARF28dDwfYRr+dP1SMa84XMSU+PJM0yDYv4A584kJK9nVtsskWeFr62v8HQZCUK/Tp5bVOxk+X==")
        val splitAppSecretHashCode = AppSecretHashCode.split("-")
        // Each hyphen-separated piece must parse as a Long; for example, text with a trailing
        // hyphen yields an empty last piece and fails here.
        val longAppSecretHashCodeComponents = splitAppSecretHashCode.map {
            try {
                it.toLong()
            } catch (e: NumberFormatException) {
                throw IllegalArgumentException(
                    """
                                                Decrypted app secret does not contain
                                                hyphen-separated Long integers.
                                            """.trimIndent(),
                )
            }
        }
        // This count is checked only after every part parses; the five values then map in order to
        // secretId and info1 through info4.
        if (longAppSecretHashCodeComponents.size != 5) {
            throw IllegalArgumentException(
                """
                                                Decrypted app secret contains the wrong number
                                                of Long integers.
                                                Expected 5, but got
                                                ${longAppSecretHashCodeComponents.size} instead.
                                            """.trimIndent(),
            )
        }

        appSecret = AdjustAppSecret(
            secretId = longAppSecretHashCodeComponents[0],
            info1 = longAppSecretHashCodeComponents[1],
            info2 = longAppSecretHashCodeComponents[2],
            info3 = longAppSecretHashCodeComponents[3],
            info4 = longAppSecretHashCodeComponents[4],
        )

        services.diskCache
        services.shutdown()
    }

    override fun getConcierge(): AccountRepository = concierge

    override fun getPico(): EventSink = picoRef.element
        ?: throw UninitializedPropertyAccessException("lateinit property pico has not been initialized")
}
