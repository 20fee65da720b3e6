package app.config

import android.content.Context
import app.provider2.StringSupplier
import com.dormevan.dawn.ai.R

/**
 * The backend base URL setting, read from the string resource backend_base_url.
 */
class BaseUrlSupplier(private val context: Context) : StringSupplier {
    override fun get(): String = context.getString(R.string.backend_base_url)
}
