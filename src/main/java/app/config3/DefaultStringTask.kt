package app.config3

import android.content.Context
import app.config2.ConfigSnapshot
import app.util3.SharedUtils
import os.a0_2
import os.z_2
import support.CustomerSupportApi

class DefaultStringTask(
    private val context: Context,
    private val appConfiguration: ConfigSnapshot,
    private val transport: CustomerSupportApi
) : StringTask {

    override suspend fun execute(input: String) {

        // Forwards input unchanged as message text; the recipient list holds only
        // appConfiguration.email.
        transport.sendMessage(context, SharedUtils.singletonListOf(appConfiguration.email), z_2.H, input, "", a0_2.H)
    }
}
