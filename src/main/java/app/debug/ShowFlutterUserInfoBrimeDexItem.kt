/*
 * Adds a debug menu entry that, when run, fetches user migration info in the injected scope on the
 * main dispatcher. It then copies the info's string form to the clipboard and shows it in a short
 * toast. When getOrNull yields null, nothing is copied or shown.
 */
package app.debug

import android.app.Application
import android.content.Context
import android.widget.Toast
import com.dormevan.data.migration.entities.UserMigrationInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import migration.UserMigrationInfoProvider
import migration.UserMigrationInfoProviderImpl
import base.functional.getOrNull
import brimedex.MenuItem

internal class ShowFlutterUserInfoBrimeDexItem (
    context: Application,
    userMigrationRepository: UserMigrationInfoProviderImpl,
    private val scope: CoroutineScope,
) : MenuItem("🈲 User migration info") {

    private val context: Context = context
    /**
     * Stored as the UserMigrationInfoProvider interface, so run depends only on that interface's
     * getUserMigrationInfo.
     */
    private val userMigrationRepository: UserMigrationInfoProvider = userMigrationRepository

    override fun run() {
        this@ShowFlutterUserInfoBrimeDexItem.scope
            .launch(Dispatchers.Main)
            {
                val userMigrationInfo =
                    userMigrationRepository.getUserMigrationInfo().getOrNull()

                if (userMigrationInfo != null) {
                    context.copyToClipboard(userMigrationInfo.toString())
                    Toast.makeText(context, userMigrationInfo.toString(), Toast.LENGTH_SHORT).show()
                }
            }
    }
}
