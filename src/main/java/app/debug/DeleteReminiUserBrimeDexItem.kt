/*
 * Debug menu entry that fetches the Oracle account state, then the Remini explore sections, and if
 * both succeed shows a confirmation toast and starts ExitActivity. run launches one coroutine in
 * the given scope, and showMessage switches to the main dispatcher for each toast.
 */
package app.debug

import android.app.Application
import android.content.Context
import android.widget.Toast
import app.avatars.AvatarRepository
import app.user.repository.UserRepositoryImpl as AvatarRepositoryImpl
import app.network.result.NetworkResult
import app.oracle.OracleRepository
import base.functional.Result
import com.dormevan.ramen.brimedex.ui.ExitActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import brimedex.MenuItem

class DeleteReminiUserBrimeDexItem(
    application: Application,
    private val scope: CoroutineScope,
    private val oracleRepository: OracleRepository,
    reminiRepository: AvatarRepositoryImpl,
) : MenuItem("🧽 Delete user + Remini") {
    private val context: Context = application
    /**
     * The constructor takes the concrete implementation, but the field keeps only its
     * AvatarRepository view.
     */
    private val reminiRepository: AvatarRepository = reminiRepository

    override fun run() {
        scope.launch {
            val oracle = oracleRepository.fetchAccountState()
            // Any non-Success result ends the coroutine here, so the Remini call is made only
            // after the Oracle call succeeds.
            if (oracle !is NetworkResult.Success) {
                showMessage("Something went wrong trying to delete the Oracle user.")
                return@launch
            }
            val remini = reminiRepository.fetchExploreSections()
            // A Result that is neither Success nor Error shows no message.
            if (remini is Result.Success) {
                showMessage("User deleted! Re-open the app.")
                ExitActivity.Launcher.start(context)
            } else if (remini is Result.Error) {
                showMessage("Something went wrong trying to delete the Remini user.")
            }
        }
    }

    /**
     * Toast must be shown from the main thread, so the call moves to Dispatchers.Main whatever
     * dispatcher the scope uses.
     */
    private suspend fun showMessage(message: String) =
        withContext(Dispatchers.Main) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
}
