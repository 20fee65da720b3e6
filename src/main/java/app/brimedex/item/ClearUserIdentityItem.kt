/*
 * Debug menu entry that calls refreshUser on the account repository, shows a confirmation toast
 * and then launches the exit activity.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.widget.Toast
import app.domain.account.AccountRepository
import com.dormevan.ramen.brimedex.ui.ExitActivity
import kotlinx.coroutines.runBlocking
import brimedex.MenuItem

class ClearUserIdentityItem(
    application: Application,
    val identityStore: AccountRepository,
) : MenuItem("👽 Delete user ids") {

    val context: Context = application

    override fun run() {
        // runBlocking holds the calling thread until refreshUser returns, so the toast and the
        // exit happen only after it completes.
        runBlocking {
            identityStore.refreshUser()
        }
        Toast.makeText(context, "User identity changed.", Toast.LENGTH_SHORT).show()
        ExitActivity.Launcher.start(context)
    }
}
