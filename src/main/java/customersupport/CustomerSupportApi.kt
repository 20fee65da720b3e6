package customersupport

import android.content.Context

/**
 * Opens the user's e-mail app on a message to customer support; the message carries the user's
 * IDs so that support can find the user.
 */
interface CustomerSupportApi {
    /**
     * [extraInfo] is added to the message as "key: value" lines, before the IDs.
     */
    fun sendEmail(
        context: Context,
        to: List<String>,
        cc: List<String>,
        emailMessage: String,
        title: String,
        extraInfo: Map<String, String>,
    )
}
