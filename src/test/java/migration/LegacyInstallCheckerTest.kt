/*
 * wasInstalledBeforePico reads the "FlutterSharedPreferences" file. With no data it answers false,
 * a "flutter.guide" entry makes it true, and a stored false under the flag key overrides that
 * entry.
 */
package migration

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LegacyInstallCheckerTest {
    @Test
    fun oldUserFollowsFromTheOldAppsPreferencesUnlessAFlagIsStored() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val prefs = app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
        // The same check object is called after each change and gives different answers, so it
        // reads the preferences on every call instead of keeping its first result.
        val check = wasInstalledBeforePico(AndroidContextProvider(app))

        assertFalse(check())
        // commit() writes synchronously, so the very next check sees the value.
        prefs.edit().putString("flutter.guide", "seen").commit()
        assertTrue(check())
        prefs.edit().putBoolean("BSP:was_installed_before_pico", false).commit()
        assertFalse(check())
    }
}
