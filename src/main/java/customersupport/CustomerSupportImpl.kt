package customersupport

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.debug.getVersionName
import app.domain.account.AccountRepository
import app.oracle.OracleClient
import com.dormevan.concierge.domain.entities.Id
import device.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Builds a mailto: intent (ACTION_SENDTO) whose body is the user's message followed by the extra
 * info, the app and device facts, the settings service's user id and every ID the concierge holds.
 * The IDs are read in a coroutine, so the e-mail app opens once they are known.
 */
class CustomerSupportImpl(
    private val application: Context,
    private val concierge: AccountRepository,
    private val oracle: OracleClient,
    private val deviceInfo: DeviceInfo,
) : CustomerSupportApi {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun sendEmail(
        context: Context,
        to: List<String>,
        cc: List<String>,
        emailMessage: String,
        title: String,
        extraInfo: Map<String, String>,
    ) {
        scope.launch {
            val body = buildString {
                appendLine(emailMessage)
                appendLine()
                appendLine("---")
                extraInfo.forEach { (key, value) -> appendLine("$key: $value") }
                appendLine("App version: ${application.getVersionName()}")
                appendLine("Device: ${deviceInfo.getDeviceType(application)}, Android ${deviceInfo.getOsVersion()}, ${deviceInfo.getTimezone()}")
                appendLine("User ID: ${oracle.safeSetup.value?.me?.id.orEmpty()}")
                concierge.getAllIds().forEach { appendLine("${it.label()}: ${it.value}") }
            }
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
                putExtra(Intent.EXTRA_EMAIL, to.toTypedArray())
                putExtra(Intent.EXTRA_CC, cc.toTypedArray())
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(Intent.EXTRA_TEXT, body)
                // The caller may pass the application context, which needs a new task.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /** A custom ID is labelled by its name, a predefined one by its kind. */
    private fun Id.label(): String = when (this) {
        is Id.CustomId -> name
        else -> this::class.java.simpleName
    }
}
