package stubs

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import androidx.test.core.app.ApplicationProvider
import com.dormevan.dawn.ai.R

/** The app's context with its base URL settings pointed at [server], as the tests start it on a free port. */
fun settingsPointingAt(server: StubServer): Context {
    val app = ApplicationProvider.getApplicationContext<Context>()
    val urls = setOf(R.string.backend_base_url, R.string.oracle_base_url)
    @Suppress("DEPRECATION")
    val resources = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
        override fun getString(id: Int): String = if (id in urls) server.baseUrl() else super.getString(id)
    }
    return object : ContextWrapper(app) {
        override fun getResources(): Resources = resources
    }
}
