/*
 * Checks the intent CustomerSupportImpl.sendEmail starts: a SENDTO action with the given recipient
 * and subject, and a body made of the message followed by every account id and the oracle's user
 * id. The collaborators are proxies that each answer one method, and the intent is read once the
 * main looper is idle.
 */
package customersupport

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.domain.account.AccountRepository
import app.oracle.OracleClient
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.oracle.api.OracleService
import device.DefaultDeviceInfo
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerSupportEmailTest {

    /**
     * Builds a dynamic implementation of T that returns value for the named method and throws
     * UnsupportedOperationException for any other. An unexpected call from the code under test
     * therefore surfaces as an error.
     */
    private inline fun <reified T> answering(name: String, value: Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == name) value else throw UnsupportedOperationException(method.name)
        } as T

    @Test
    fun emailToSupportCarriesTheUsersIds() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // A predefined id and a custom id are given, and the body must list each as "name: value".
        val concierge = answering<AccountRepository>(
            "getAllIds",
            setOf(Id.Predefined.Internal.AndroidId("android-42"), Id.CustomId("pico_user", "pico-7"))
        )
        // getSafeSetup is the getter behind the safeSetup property, so the support code reads the
        // user id "user-9" from this flow.
        val oracle = answering<OracleClient>(
            "getSafeSetup",
            MutableStateFlow<OracleService.OracleResponse?>(OracleService.OracleResponse(me = OracleService.User(id = "user-9")))
        )

        // Only the recipients, subject and body are checked; the cc list and the empty map are
        // passed but not verified.
        CustomerSupportImpl(app, concierge, oracle, DefaultDeviceInfo())
            .sendEmail(app, listOf("privacy@example.com"), listOf("cc@example.com"), "Delete my data", "Privacy request", emptyMap())
        // Idling the main looper lets the activity start be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, intent.action)
        assertArrayEquals(arrayOf("privacy@example.com"), intent.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Privacy request", intent.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = intent.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.startsWith("Delete my data"))
        // A custom id appears under its first argument, so CustomId("pico_user", "pico-7") becomes
        // "pico_user: pico-7".
        assertTrue(body, body.contains("AndroidId: android-42") && body.contains("pico_user: pico-7") && body.contains("User ID: user-9"))
    }
}
