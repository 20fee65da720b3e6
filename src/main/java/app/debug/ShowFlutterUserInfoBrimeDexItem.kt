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
import outcome.Outcomes
import brimedex.MenuItem

internal class ShowFlutterUserInfoBrimeDexItem (
    context: Application,
    userMigrationRepository: UserMigrationInfoProviderImpl,
    private val scope: CoroutineScope,
) : MenuItem("🈲 User migration info") {

    private val context: Context = context
    private val userMigrationRepository: UserMigrationInfoProvider = userMigrationRepository

    override fun execute() {
        // Runs on the main dispatcher because a Toast must be created on a thread with a Looper.
        this@ShowFlutterUserInfoBrimeDexItem.scope
            .launch(Dispatchers.Main)
            {
                // A missing value gives null, and then nothing is copied or shown.
                val userMigrationInfo =
                    Outcomes.valueOrNull(userMigrationRepository.getUserMigrationInfo()) as UserMigrationInfo?

                if (userMigrationInfo != null) {
                    // The clipboard keeps the text after the short Toast disappears.
                    AppUtils.copyToClipboard(context, userMigrationInfo.toString())
                    Toast.makeText(context, userMigrationInfo.toString(), Toast.LENGTH_SHORT).show()
                }
            }
    }
}
