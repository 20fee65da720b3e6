/*
 * Implements StringTask by emailing the input text as the body, through the support transport, to
 * the one address in the config snapshot.
 */
package app.config3

import android.content.Context
import app.config2.ConfigSnapshot
import customersupport.CustomerSupportApi

class DefaultStringTask(
    private val context: Context,
    private val appConfiguration: ConfigSnapshot,
    private val transport: CustomerSupportApi
) : StringTask {

    override suspend fun execute(input: String) {

        transport.sendEmail(context, listOf(appConfiguration.email), emptyList(), input, "", emptyMap())
    }
}
