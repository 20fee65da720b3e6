/*
 * Describes the skip-training-queue destination, carrying the remaining queue hours as one
 * URL-encoded route argument.
 */
package app.raldalor

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.navigation4.RouteScreen
import java.net.URLEncoder

data class QualabexSkipTrainingQueue(val queueHoursRemaining: Float?) : RouteScreen<PaywallResult>() {
        val RESULT_ID = "qualabex_skip_training_queue_result_id"
        /**
         * Null is replaced by the literal marker "$[NOINFO]$" before encoding, so the segment
         * always has text; 1.5f gives "qualabex_skip_training_queue/1.5".
         */
        val ROUTE = "qualabex_skip_training_queue/{queue_hours_remaining}".replace(
            "{queue_hours_remaining}",
            URLEncoder.encode(queueHoursRemaining?.toString() ?: "\$[NOINFO]\$", "UTF-8")
        )

    override val displayName: String get() = "qualabex_skip_training_queue/{queue_hours_remaining}"
    override val route: String get() = ROUTE
    override val path: String get() = RESULT_ID

    companion object {
      /**
       * Declared as a string, so the hours or the marker arrive as text.
       */
      val arguments: List<NamedNavArgument> =
          listOf(navArgument("queue_hours_remaining") { type = NavType.StringType })
    }
    }
