/*
 * Debug menu entry that opens the IDs screen and hands it the account repository through a static
 * property on the activity.
 */
package app.brimedex.item

import android.app.Application
import android.content.Context
import android.content.Intent
import app.domain.account.AccountRepository
import com.dormevan.dawn.ai.R
import com.dormevan.ramen.brimedex.ui.ids.IDsActivity
import brimedex.MenuItem

class IdsItem(
    application: Application,
    val idStore: AccountRepository,
) : MenuItem("🆔 ${application.getString(R.string.id_item)}") {

    val context: Context = application

    override fun run() {
        // The property is assigned before the start so the screen can read it. NEW_TASK is
        // required when an activity is launched from an application context.
        IDsActivity.accountRepository = idStore
        context.startActivity(
            Intent(context, IDsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }
}
