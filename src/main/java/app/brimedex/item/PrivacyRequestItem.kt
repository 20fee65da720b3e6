/*
 * Debug menu entry that asks CustomerSupportApi to send a privacy request email. The subject and
 * body come from string resources. The single "to" address and the single "cc" address come from
 * the two providers, which are stored as () -> String functions and called again on each run.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import com.dormevan.dawn.ai.R
import customersupport.CustomerSupportApi
import brimedex.MenuItem
import app.brimedex.SafeSettingIProvider
import app.brimedex.SafeSettingJProvider

class PrivacyRequestItem(
    application: Application,
    firstSupplier: SafeSettingIProvider,
    secondSupplier: SafeSettingJProvider,
    val emailSender: CustomerSupportApi,
) : MenuItem("✉️ ${application.getString(R.string.privacy_request_title)}") {

    val context: Context = application
    /**
     * These assignments compile only because the provider types are subtypes of () -> String.
     */
    val firstSupplier: () -> String = firstSupplier
    val secondSupplier: () -> String = secondSupplier

    override fun run() {
        // The final empty map is passed by position after the named arguments.
        emailSender.sendEmail(
            context = context,
            to = listOf(firstSupplier()),
            cc = listOf(secondSupplier()),
            emailMessage = context.getString(R.string.privacy_request_email_message),
            title = context.getString(R.string.privacy_request_title),
            emptyMap(),
        )
    }
}
